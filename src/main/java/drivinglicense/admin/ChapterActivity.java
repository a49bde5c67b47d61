/*
 * Lists the chapters whose maintype column contains the current AppConfig.mainType and opens
 * practice for a tapped chapter. The list is rebuilt in onResume, so it is queried again whenever
 * the screen returns to the foreground. QuestionListAdapter in mode 4 shows each chapter's num
 * field and posts a what-3 message carrying the row. The handler then starts WorkActivity with
 * TYPE1 5, the chapter id as TYPE2 and the stored position for this mainType as C_NUM.
 */
package drivinglicense.admin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.example.drivinglicense.R;

import drivinglicense.adapter.QuestionListAdapter;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.SubjectType;

import java.util.List;

import order.listview.MyListView;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_chapter)
public class ChapterActivity extends BaseActivity {
	@ViewInject(R.id.btn_back)
	private ImageView backButton;
	@ViewInject(R.id.list_chapter)
	private MyListView chapterList;

	private Intent intent;

	private QuestionListAdapter adapter;

	private List<SubjectType> chapters = null;
	private int selectedPosition = 0;

	private void initView(){
		// A single Intent is created here and reused for every launch from the handler.
		intent = new Intent();
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	private void refreshList() {
		loadChapters();
		// If the query fails or returns nothing, the list keeps whatever adapter it already had.
		if ((chapters != null) && (chapters.size() != 0)) {
			adapter = new QuestionListAdapter(ChapterActivity.this, chapters,handler,4);
			chapterList.setAdapter(adapter);
		}
	}

	private void loadChapters() {
		try {
			// The LIKE pattern matches any maintype text that contains the digit; for example,
			// mainType 1 matches both "1" and "14".
			chapters =  Application.sdkHelper.selector(SubjectType.class).
					where("maintype","like", "%"+AppConfig.mainType+"%").findAll();
		} catch (DbException e) {
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int num;
			switch (msg.what) {
				case 3:
					selectedPosition = msg.arg1;
					// A chapter whose num is 0 is ignored, so tapping it does nothing.
					if (chapters.get(selectedPosition).num != 0){
						intent.setClass(ChapterActivity.this, WorkActivity.class);
						intent.putExtra("TYPE1", 5);
						intent.putExtra("TYPE2", chapters.get(selectedPosition).id);
						// Each mainType keeps its own currentId field; any other mainType sends
						// C_NUM 0.
						switch(AppConfig.mainType){
							case 1:
								num = chapters.get(selectedPosition).currentId1;
								break;
							case 2:
								num = chapters.get(selectedPosition).currentId2;
								break;
							case 3:
								num = chapters.get(selectedPosition).currentId3;
								break;
							case 4:
								num = chapters.get(selectedPosition).currentId4;
								break;
							default:
								num = 0;
								break;
						}
						intent.putExtra("C_NUM", num);
						startActivity(intent);
					}
					break;
				default:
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
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}
}
