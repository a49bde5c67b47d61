/*
 * Shows exam statistics for the current AppConfig.mainType: highest score, pass count, exam count
 * and a cumulative answer count, plus a list of past records. onCreate injects the views and then
 * calls refreshView. refreshView runs loadRecords first, so the counters are filled before they
 * are written to the text views. After the totals are taken, the records are re-sorted with
 * RecordComparator, and that order is what the list adapter shows.
 */
package drivinglicense.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.adapter.ExamRecordAdapter;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.ScoreInfo;
import drivinglicense.utils.RecordComparator;

import java.util.Collections;
import java.util.List;

import order.listview.MyListView;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_achievement)
public class AchievementActivity extends BaseActivity {
	@ViewInject(R.id.btn_back)
	private ImageView backButton;
	@ViewInject(R.id.list_achievement)
	private MyListView achievementList;
	@ViewInject(R.id.t_highestscore)
	private TextView highestScoreText;
	@ViewInject(R.id.t_exampasscount)
	private TextView passCountText;
	@ViewInject(R.id.t_examcount)
	private TextView examCountText;
	@ViewInject(R.id.t_cumulativecount)
	private TextView cumulativeCountText;

	private ExamRecordAdapter adapter;

	private List<ScoreInfo> records = null;
	/**
	 * Start at zero and only grow in loadRecords, which runs once per onCreate.
	 */
	private int highestScore = 0,passCount = 0,examCount = 0,cumulativeCount = 0;


	private void refreshView(){
		achievementList.setFocusable(false);
		loadRecords();
		highestScoreText.setText(String.format("%d",  highestScore));
		passCountText.setText(String.format("%d",  passCount));
		examCountText.setText(String.format("%d", examCount));
		cumulativeCountText.setText(String.format("%d",  cumulativeCount));
		// The adapter is set only when at least one record exists; with no records the counters
		// show 0 and the list gets no adapter.
		if ((records != null) && (records.size() != 0)) {
			adapter = new ExamRecordAdapter(AchievementActivity.this, records);
			achievementList.setAdapter(adapter);
		}
		backButton.setOnClickListener(this);
	}

	/**
	 * A DbException is swallowed, leaving records and the counters as they were before the call.
	 */
	private void  loadRecords() {
		try {
			// Records are ordered by "score", highest first, so the highest score is taken from the
			// first one.
			records = Application.sdkHelper.selector(
					ScoreInfo.class).where("maintype","=",AppConfig.mainType).orderBy("score", true).findAll();
			if ((records != null) && (records.size() != 0)) {
				highestScore = records.get(0).score;
				// Counts every stored record for this mainType.
				examCount = records.size();
				for (ScoreInfo record : records) {
					// A status of 1 is counted as a pass.
					if (record.status == 1)
						passCount++;
					// Adds yNum and wNum per record; for example, records with 45 and 5, then 40
					// and 10, add 100 in total.
					cumulativeCount += (record.yNum + record.wNum);
				}
			}
			// Sorting happens after the totals, so highestScore comes from the score-ordered query
			// result and not from the comparator's order.
			if ((records != null) && (records.size() != 0)) {
				RecordComparator comparator = new RecordComparator();
				Collections.sort(records, comparator);
			}
		} catch (DbException e) {
		}
	}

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
		refreshView();
	}
}
