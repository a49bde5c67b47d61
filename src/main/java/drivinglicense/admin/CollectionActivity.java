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

import org.a.b.c.d;
import org.a.c_2;
import org.a.c.b;
import org.a.d.a.a_2;
import org.a.d.a.c;

/**
 * Lists collected questions grouped by subject type, with the total count and controls to practise
 * or clear them.
 */
@a_2(a = R.layout.lay_collection)
public class CollectionActivity extends BaseActivity {
	@c(a = R.id.btn_back)
	private ImageView backButton;
	@c(a = R.id.list_collection)
	private MyListView recordList;
	@c(a = R.id.t_allcount)
	private TextView allCountText;
	@c(a = R.id.btn_today_collection)
	private LinearLayout todayLayout;
	@c(a = R.id.btn_all_collection)
	private LinearLayout allLayout;
	@c(a = R.id.lay_scrollview)
	private ScrollView scrollView;
	@c(a = R.id.btn_clear_collection)
	private LinearLayout clearLayout;
	@c(a = R.id.lay_empty)
	private LinearLayout emptyLayout;
	@c(a = R.id.btn_to_work)
	private LinearLayout toWorkLayout;

	private QuestionListAdapter adapter;

	private Intent intent3;

	private List<SubjectType> records = null;
	private int selectedPosition = 0;
	private int totalCount = 0, todayCount = 0;

	private List<Subject> specialRecords = null;

	private void initView(){
		intent3 = new Intent();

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
	 * Same per-mainType field selection as in QuestionListAdapter, read from the records loaded
	 * here.
	 */
	private int getValueByKey(String key_name, int pos) {
		int value = 0;
		switch(AppConfig.mainType){
			case 1:
				if (key_name.equals("w_num")){
					value =  records.get(pos).wrongNum1;
				}else if (key_name.equals("c_num")){
					value =  records.get(pos).collectNum1;
				}else if (key_name.equals("no_num")){
					value =  records.get(pos).undoneNum1;
				}
				break;
			case 2:
				if (key_name.equals("w_num")){
					value =  records.get(pos).wrongNum2;
				}else if (key_name.equals("c_num")){
					value =  records.get(pos).collectNum2;
				}else if (key_name.equals("no_num")){
					value =  records.get(pos).undoneNum2;
				}
				break;
			case 3:
				if (key_name.equals("w_num")){
					value =  records.get(pos).wrongNum3;
				}else if (key_name.equals("c_num")){
					value =  records.get(pos).collectNum3;
				}else if (key_name.equals("no_num")){
					value =  records.get(pos).undoneNum3;
				}
				break;
			case 4:
				if (key_name.equals("w_num")){
					value =  records.get(pos).wrongNum4;
				}else if (key_name.equals("c_num")){
					value =  records.get(pos).collectNum4;
				}else if (key_name.equals("no_num")){
					value =  records.get(pos).undoneNum4;
				}
				break;
		}
		return value;
	}

	private void refreshView() {
		// The total is reset before reloading so repeated onResume calls do not keep adding to it.
		totalCount = 0;
		loadRecords();
		if ((records != null) && (records.size() != 0)) {
			for(int i = 0;i < records.size();i ++){
				totalCount += getValueByKey("c_num",i);
			}
			adapter = new QuestionListAdapter(CollectionActivity.this, records,handler3,1);
			recordList.setAdapter(adapter);
			allCountText.setText(String.format("%d", totalCount));
			scrollView.setVisibility(View.VISIBLE);
			clearLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			scrollView.setVisibility(View.GONE);
			clearLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	private void loadRecords() {
		try {
			d condition = d.a();
			condition.b("maintype","like", "%"+AppConfig.mainType+"%");
			// Only types whose counter field is above 0 are loaded, so types with nothing
			// collected are left out.
			condition.b(AppConfig.countField,">", 0);
			records = Application.sdkHelper.b(SubjectType.class).a(condition).a();
		} catch (b e) {
		}
	}
	/**
	 * Clears the counter field on all subject types for this mainType, then unsets the collect
	 * flag on every subject. A database error is ignored and the view is still refreshed.
	 */
	private void clearRecords() {
		try {
			d  where = d.a();
			where.b("maintype","like", "%"+AppConfig.mainType+"%");
			org.a.a.b.c to = new org.a.a.b.c(AppConfig.countField, 0);
			Application.sdkHelper.a(SubjectType.class, where, to);
			d  where2 = d.a();
			where2.b(AppConfig.collectField,"=",1);
			org.a.a.b.c to2 = new org.a.a.b.c(AppConfig.collectField, 0);
			Application.sdkHelper.a(Subject.class, where2, to2);

		} catch (b e) {
		}
		refreshView();
	}
	protected void showClearDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		// Content is set after show() because the dialog window is only available once it is
		// shown.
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


	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					selectedPosition = msg.arg1;
					// Rows with a zero collected count do not open practice.
					if (getValueByKey("c_num", selectedPosition) != 0){
						intent3.setClass(CollectionActivity.this, WorkActivity.class);
						intent3.putExtra("TYPE1", 2);
						intent3.putExtra("TYPE2",records.get(selectedPosition).id);
						startActivity(intent3);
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
				intent3.setClass(CollectionActivity.this, WorkActivity.class);
				intent3.putExtra("TYPE1", 1);
				intent3.putExtra("TYPE2", 0);
				intent3.putExtra("TIME", 0);
				startActivity(intent3);
				// this screen closes once practice has started
				finish();
				break;
			case R.id.btn_today_collection:
				// todayCount is never assigned in this class, so it stays 0 and this branch shows
				// the toast.
				if(todayCount != 0) {
					intent3.setClass(CollectionActivity.this, WorkActivity.class);
					intent3.putExtra("TYPE1", 2);
					intent3.putExtra("TYPE2", 0);
					intent3.putExtra("TIME", AppConfig.timeLimit);
					startActivity(intent3);
				} else {
					Toast.makeText(this, "今天还没有收藏记录~", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_all_collection:
				if(totalCount != 0) {
					intent3.setClass(CollectionActivity.this, WorkActivity.class);
					intent3.putExtra("TYPE1", 2);
					intent3.putExtra("TYPE2", 0);
					intent3.putExtra("TIME", 0);
					startActivity(intent3);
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
		c_2.c().a(this);
		initView();
	}
}
