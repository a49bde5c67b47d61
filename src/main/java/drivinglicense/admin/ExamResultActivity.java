/*
 * Shows the outcome of a finished exam from the intent extras usetime, yesnum and nonum. It
 * computes the score, a formatted elapsed time, a rank title and the pass or fail text. showResult
 * runs once from onCreate after view injection. It also wires up the buttons, whose click handlers
 * reuse the Intent it creates.
 */
package drivinglicense.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.AppConfig;
import drivinglicense.data.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_examresult)
public class ExamResultActivity extends BaseActivity {
	@ViewInject(R.id.btn_back)
	private ImageView backButton;
	@ViewInject(R.id.t_usetime)
	private TextView usedTimeText;
	@ViewInject(R.id.t_score)
	private TextView scoreText;
	@ViewInject(R.id.t_result)
	private TextView resultText;
	@ViewInject(R.id.t_name)
	private TextView nameText;
	@ViewInject(R.id.t_wrong)
	private TextView wrongText;
	@ViewInject(R.id.btn_wrong)
	private LinearLayout wrongLayout;
	@ViewInject(R.id.btn_exam)
	private LinearLayout examLayout;

	private Intent intent;
	/**
	 * usedTime is split with / 60 and % 60 into minutes and seconds; the wrong count drives both
	 * the summary text and whether the review button is visible.
	 */
	private int usedTime, yesCount, noCount, score;


	private void showResult() {
		score = 0;
		intent = new Intent();
		usedTime = getIntent().getIntExtra("usetime", 0);
		yesCount = getIntent().getIntExtra("yesnum", 0);
		noCount = getIntent().getIntExtra("nonum", 0);
		// subject type 4 counts two points per correct answer
		if(AppConfig.mainType == 4){
			score = yesCount * 2;
		} else {
			score = yesCount;
		}
		String strMinute, strSecond, strTime;
		int minute, second;
		// For example, 754 gives minute 12 and second 34, shown as 12:34, while 65 gives 01:05.
		minute = usedTime / 60;
		second = usedTime % 60;
		// Each branch adds a leading zero to a component below 10; a minute count of 100 or more
		// prints in full.
		if (minute < 10) {
			if (second < 10) {
				strMinute = "0%d";
				strSecond = "0%d";
				strTime = "用时: " + strMinute + ":" + strSecond;
				strTime = String.format(strTime, minute, second);
			} else {
				strMinute = "0%d";
				strSecond = "%d";
				strTime = "用时: " + strMinute + ":" + strSecond;
				strTime = String.format(strTime, minute, second);
			}
		} else {
			if (second < 10) {
				strMinute = "%d";
				strSecond = "0%d";
				strTime = "用时: " + strMinute + ":" + strSecond;
				strTime = String.format(strTime, minute, second);
			} else {
				strMinute = "%d";
				strSecond = "%d";
				strTime = "用时: " + strMinute + ":" + strSecond;
				strTime = String.format(strTime, minute, second);
			}
		}
		usedTimeText.setText(strTime);
		scoreText.setText(String.format("%d", score));
		// Tiers are checked in order: below 80 fails, 80 to 89 fails with its own label, and 90
		// and above passes.
		if (score < 80) {
			nameText.setText("马路杀手");
			resultText.setText("不合格");
		} else if (score < 90) {
			nameText.setText("驾考标兵");
			resultText.setText("不合格");
		} else if (score == 90){
			nameText.setText("驾考幸运儿");
			resultText.setText("合格");
		} else if (score == 100) {
			nameText.setText("驾考牛人");
			resultText.setText("合格");
		} else if (score > 90){
			nameText.setText("驾考精英");
			resultText.setText("合格");
		}
		// For example, 8 wrong and 92 right gives 8 wrong out of 100 answered.
		wrongText.setText(String.format("做错%d题，共做%d题，快去回顾",  noCount,
				(yesCount + noCount)));
		backButton.setOnClickListener(this);
		wrongLayout.setOnClickListener(this);
		examLayout.setOnClickListener(this);
		// With no wrong answers the review button is hidden; onClick also checks noCount before
		// opening the review.
		if (noCount == 0)
			wrongLayout.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_exam:
				// Opens the exam start screen and closes this result so that it is not kept on the
				// back stack.
				intent.setClass(ExamResultActivity.this,
						WelcomeExamActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.btn_wrong:
				if (noCount != 0) {
					// Opens the wrong-answer review with the shared Intent and adds no extras
					// here.
					intent.setClass(ExamResultActivity.this,
							WrongWorkActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		showResult();
	}
}
