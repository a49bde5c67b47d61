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

import org.a.c_2;
import org.a.c.b;
import org.a.d.a.a_2;
import org.a.d.a.c;

/**
 * Shows exam history for the current mainType: highest score, pass count, exam count and total
 * answered questions.
 */
@a_2(a = R.layout.lay_achievement)
public class AchievementActivity extends BaseActivity {
	@c(a = R.id.btn_back)
	private ImageView backButton;
	@c(a = R.id.list_achievement)
	private MyListView achievementList;
	@c(a = R.id.t_highestscore)
	private TextView highestScoreText;
	@c(a = R.id.t_exampasscount)
	private TextView passCountText;
	@c(a = R.id.t_examcount)
	private TextView examCountText;
	@c(a = R.id.t_cumulativecount)
	private TextView cumulativeCountText;

	private ExamRecordAdapter adapter;

	private List<ScoreInfo> records = null;
	private int highestScore = 0,passCount = 0,examCount = 0,cumulativeCount = 0;


	private void refreshView(){
		achievementList.setFocusable(false);
		loadRecords();
		highestScoreText.setText(String.format("%d",  highestScore));
		passCountText.setText(String.format("%d",  passCount));
		examCountText.setText(String.format("%d", examCount));
		cumulativeCountText.setText(String.format("%d",  cumulativeCount));
		if ((records != null) && (records.size() != 0)) {
			adapter = new ExamRecordAdapter(AchievementActivity.this, records);
			achievementList.setAdapter(adapter);
		}
		backButton.setOnClickListener(this);
	}

	private void  loadRecords() {
		try {
			// Records are ordered by "id" before the highest score is taken from the first one, so
			// that score depends on this ordering and not on a scan of all scores.
			records = Application.sdkHelper.b(
					ScoreInfo.class).a("maintype","=",AppConfig.mainType).a("id", true).a();
			if ((records != null) && (records.size() != 0)) {
				highestScore = records.get(0).score;
				examCount = records.size();
				for (ScoreInfo record : records) {
					if (record.passed == 1)
						passCount++;
					// Cumulative count adds right and wrong answers, e.g. 92 right + 8 wrong adds
					// 100.
					cumulativeCount += (record.rightNum + record.wrongNum);
				}
			}
			if ((records != null) && (records.size() != 0)) {
				RecordComparator comparator = new RecordComparator();
				// Sorting happens after the totals are read, so the comparator changes only the
				// list order, not the highest score.
				Collections.sort(records, comparator);
			}
		} catch (b e) {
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
		c_2.c().a(this);
		refreshView();
	}
}
