/*
 * Shows, per chapter, how many favourited questions exist for the current AppConfig.mainType, and
 * starts practice over those favourites. On each onResume, refreshView calls loadRecords.
 * loadRecords fetches SubjectType rows with a positive count in the AppConfig.cNumCol column and
 * the Subject rows flagged today. refreshView then sums the per-chapter counts into totalCount and
 * switches between the list and the empty layout. Row taps arrive through QuestionListAdapter as
 * what-3 messages to handler, while buttons go through onClick; both launch WorkActivity with
 * TYPE1 and TYPE2 extras. Clearing passes through a confirmation dialog, then resets the flag
 * columns in both tables and redraws.
 */
package drivinglicense.admin;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivinglicense.R;

import drivinglicense.adapter.QuestionListAdapter;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.Subject;
import drivinglicense.data.SubjectType;

import java.util.List;

import order.listview.MyListView;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_collection)
public class CollectionActivity extends BaseActivity {
	@ViewInject(R.id.btn_back)
	private ImageView backButton;
	@ViewInject(R.id.list_collection)
	private MyListView recordList;
	@ViewInject(R.id.t_allcount)
	private TextView allCountText;
	@ViewInject(R.id.btn_today_collection)
	private LinearLayout todayLayout;
	@ViewInject(R.id.btn_all_collection)
	private LinearLayout allLayout;
	@ViewInject(R.id.lay_scrollview)
	private ScrollView scrollView;
	@ViewInject(R.id.btn_clear_collection)
	private LinearLayout clearLayout;
	@ViewInject(R.id.lay_empty)
	private LinearLayout emptyLayout;
	@ViewInject(R.id.btn_to_work)
	private LinearLayout toWorkLayout;

	private QuestionListAdapter adapter;

	/**
	 * Extras put for one launch remain on this Intent for the next unless they are overwritten;
	 * the row-tap path sets only TYPE1 and TYPE2.
	 */
	private Intent intent;

	private List<SubjectType> records = null;
	private int selectedPosition = 0;
	/**
	 * totalCount is the sum of the listed chapters' c_num values and todayCount the number of
	 * Subject rows flagged today; the "all" and "today" buttons act only when these are non-zero.
	 */
	private int totalCount = 0, todayCount = 0;

	private List<Subject> specialRecords = null;

	private void initView(){
		intent = new Intent();

		backButton.setOnClickListener(this);
		todayLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		toWorkLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
	}

	/**
	 * Same key and mainType mapping as the adapter's, but read from records; for example, mainType
	 * 4 with "c_num" returns cNum4, and anything unmatched gives 0.
	 */
	private int getValueByKey(String key_name, int pos) {
		int value = 0;
		switch(AppConfig.mainType){
			case 1:
				if (key_name.equals("w_num")){
					value =  records.get(pos).wNum1;
				}else if (key_name.equals("c_num")){
					value =  records.get(pos).cNum1;
				}else if (key_name.equals("no_num")){
					value =  records.get(pos).noNum1;
				}
				break;
			case 2:
				if (key_name.equals("w_num")){
					value =  records.get(pos).wNum2;
				}else if (key_name.equals("c_num")){
					value =  records.get(pos).cNum2;
				}else if (key_name.equals("no_num")){
					value =  records.get(pos).noNum2;
				}
				break;
			case 3:
				if (key_name.equals("w_num")){
					value =  records.get(pos).wNum3;
				}else if (key_name.equals("c_num")){
					value =  records.get(pos).cNum3;
				}else if (key_name.equals("no_num")){
					value =  records.get(pos).noNum3;
				}
				break;
			case 4:
				if (key_name.equals("w_num")){
					value =  records.get(pos).wNum4;
				}else if (key_name.equals("c_num")){
					value =  records.get(pos).cNum4;
				}else if (key_name.equals("no_num")){
					value =  records.get(pos).noNum4;
				}
				break;
		}
		return value;
	}

	private void refreshView() {
		// Reset before summing so repeated onResume calls do not add to the old total.
		totalCount = 0;
		loadRecords();
		if ((records != null) && (records.size() != 0)) {
			for(int i = 0;i < records.size();i ++){
				// Only rows with a positive count are loaded, so for example chapters holding 2, 5
				// and 1 give a totalCount of 8.
				totalCount += getValueByKey("c_num",i);
			}
			// Mode 1 makes the adapter display the same c_num values that were just summed.
			adapter = new QuestionListAdapter(CollectionActivity.this, records,handler,1);
			recordList.setAdapter(adapter);
			allCountText.setText(String.format("%d", totalCount));
			scrollView.setVisibility(View.VISIBLE);
			clearLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			// With no rows the clear button is hidden and totalCount stays 0, so the "all" button
			// does nothing.
			scrollView.setVisibility(View.GONE);
			clearLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	private void loadRecords() {
		try {
			WhereBuilder condition = WhereBuilder.b();
			condition.and("maintype","like", "%"+AppConfig.mainType+"%");
			// Keeps only chapters whose count column named by AppConfig.cNumCol is above zero.
			condition.and(AppConfig.cNumCol,">", 0);
			records = Application.sdkHelper.selector(SubjectType.class).where(condition).findAll();
			// Today's collected questions: collect flag set and collect date equal to today.
			WhereBuilder today = WhereBuilder.b();
			today.and(AppConfig.cStatusCol, "=", 1);
			today.and(AppConfig.cTimeCol, "=", AppConfig.date);
			specialRecords = Application.sdkHelper.selector(Subject.class).where(today).findAll();
		} catch (DbException e) {
		}
		// A null result from the today query counts as zero favourites today.
		todayCount = (specialRecords == null) ? 0 : specialRecords.size();
	}
	/**
	 * Sets the AppConfig.cNumCol column to 0 on every SubjectType row matching the mainType, then
	 * sets the AppConfig.cStatusCol flag to 0 on every Subject row where it is 1; this second
	 * update has no mainType condition. It then redraws through refreshView.
	 */
	private void clearRecords() {
		try {
			WhereBuilder  where = WhereBuilder.b();
			where.and("maintype","like", "%"+AppConfig.mainType+"%");
			KeyValue to = new KeyValue(AppConfig.cNumCol, 0);
			Application.sdkHelper.update(SubjectType.class, where, to);
			WhereBuilder  where2 = WhereBuilder.b();
			where2.and(AppConfig.cStatusCol,"=",1);
			KeyValue to2 = new KeyValue(AppConfig.cStatusCol, 0);
			Application.sdkHelper.update(Subject.class, where2, to2);

		} catch (DbException e) {
		}
		refreshView();
	}
	protected void showClearDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced with the custom prompt layout.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_back_prompt);
		TextView text_prompt = (TextView) window
				.findViewById(R.id.text_prompt);
		text_prompt.setText("确认清空全部收藏记录吗？");
		RelativeLayout btn_dialog_continue = (RelativeLayout) window
				.findViewById(R.id.btn_dialog_continue);
		RelativeLayout btn_dialog_assignment = (RelativeLayout) window
				.findViewById(R.id.btn_dialog_assignment);
		// The "assignment" button confirms the clear and the "continue" button only closes the
		// dialog.
		btn_dialog_assignment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearRecords();
				dialog.cancel();
			}
		});
		btn_dialog_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}


	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					selectedPosition = msg.arg1;
					// The count is read again with the current mainType; a row whose count is 0
					// opens nothing.
					if (getValueByKey("c_num", selectedPosition) != 0){
						intent.setClass(CollectionActivity.this, WorkActivity.class);
						intent.putExtra("TYPE1", 2);
						// TYPE1 2 with a chapter id limits practice to that chapter's favourites,
						// while the buttons below pass TYPE2 0.
						intent.putExtra("TYPE2",records.get(selectedPosition).id);
						startActivity(intent);
					}
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_to_work:
				intent.setClass(CollectionActivity.this, WorkActivity.class);
				// Starts practice with TYPE1 1, TYPE2 0 and TIME 0.
				intent.putExtra("TYPE1", 1);
				intent.putExtra("TYPE2", 0);
				intent.putExtra("TIME", 0);
				startActivity(intent);
				// this screen closes once practice has started
				finish();
				break;
			case R.id.btn_today_collection:
				if(todayCount != 0) {
					intent.setClass(CollectionActivity.this, WorkActivity.class);
					intent.putExtra("TYPE1", 2);
					intent.putExtra("TYPE2", 0);
					// TIME carries the same AppConfig.date value that the today filter in
					// loadRecords uses.
					intent.putExtra("TIME", AppConfig.date);
					startActivity(intent);
				} else {
					Toast.makeText(this, "今天还没有收藏记录~", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_all_collection:
				// When totalCount is 0, the tap does nothing and shows no message.
				if(totalCount != 0) {
					intent.setClass(CollectionActivity.this, WorkActivity.class);
					intent.putExtra("TYPE1", 2);
					intent.putExtra("TYPE2", 0);
					intent.putExtra("TIME", 0);
					startActivity(intent);
				}
				break;
			case R.id.btn_clear_collection:
				showClearDialog();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}
}
