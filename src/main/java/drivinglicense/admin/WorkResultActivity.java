/*
 * Shows the summary after a practice session and offers the next step. showResult reads elapsed
 * seconds and right and wrong counts from the launching Intent ("usetime", "yesnum", "nonum", each
 * defaulting to 0). It formats them as an hh:mm:ss time, a whole-number accuracy percentage and
 * wrong and total counts, and hides the review entry when nothing was wrong. onClick then either
 * closes the screen, starts a new practice in WorkActivity using a stored number for the current
 * vehicle type, or opens WrongWorkActivity.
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
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_work_result)
public class WorkResultActivity extends BaseActivity {

    /**
     * useTime is in seconds; rightCount and wrongCount are the numbers of questions answered right
     * and wrong in the session.
     */
    private int useTime, rightCount, wrongCount;
    /**
     * 回退按钮
     */
    @ViewInject(R.id.btn_back)
    private ImageView backButton;

    /**
     * 用时
     */
    @ViewInject(R.id.t_usetime)
    private TextView useTimeText;

    /**
     * 正确率
     */
    @ViewInject(R.id.t_proportion)
    private TextView proportionText;

    /**
     * 错题数
     */
    @ViewInject(R.id.t_wrong_num)
    private TextView wrongNumText;

    /**
     * 总数
     */
    @ViewInject(R.id.t_all_num)
    private TextView allNumText;

    /**
     * 错题状态
     */
    @ViewInject(R.id.t_wrong_status)
    private TextView wrongStatusText;

    /**
     * Entry to review the session's wrong questions; hidden when wrongCount is 0.
     */
    @ViewInject(R.id.btn_wrong)
    private LinearLayout wrongLayout;

    /**
     * Entry to start another practice session in WorkActivity.
     */
    @ViewInject(R.id.btn_work)
    private LinearLayout workLayout;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        showResult();
    }

    /**
     * 显示结果
     */
    private void showResult() {
        intent = new Intent();
        useTime = getIntent().getIntExtra("usetime", 0);
        rightCount = getIntent().getIntExtra("yesnum", 0);
        wrongCount = getIntent().getIntExtra("nonum", 0);

        // Splits seconds into hours, minutes and seconds, e.g. 3725 gives 3725/3600 = 1 hour,
        // 3725%3600 = 125, 125/60 = 2 minutes and 125%60 = 5 seconds, shown as "01:02:05".
        String sHour = String.valueOf(useTime / 3600);
        String sMinute = String.valueOf(useTime % 3600 / 60);
        String sSecond = String.valueOf(useTime % 3600 % 60);

        // Only one-digit parts are padded with a leading zero, so a value of 100 hours or more
        // prints with all its digits.
        if (sHour.length() < 2) {
            sHour = "0" + sHour;
        }
        if (sMinute.length() < 2) {
            sMinute = "0" + sMinute;
        }
        if (sSecond.length() < 2) {
            sSecond = "0" + sSecond;
        }
        useTimeText.setText(String.format("%s:%s:%s", sHour, sMinute, sSecond));

        float pro = ((float) rightCount / (rightCount + wrongCount));
        proportionText.setText(String.format("%.0f%s", pro * 100, "%"));
        wrongNumText.setText(String.format("%d", wrongCount));
        allNumText.setText(String.format("%d", rightCount + wrongCount));

        wrongStatusText.setText(String.format("做错%d题，共做%d题，快去回顾", wrongCount, rightCount + wrongCount));

        backButton.setOnClickListener(this);
        wrongLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);

        // Hiding the entry keeps review out of reach when nothing was wrong; onClick checks the
        // same count again.
        if (wrongCount == 0) {
            wrongLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_work:
                // The stored number is read from the preference key "worknum" followed by
                // mainType, and stays 0 if the key is missing or mainType is outside 1 to 4.
                int cNum = 0;
                if (AppConfig.mainType == 1) {
                    cNum = Application.preferences.getInt("worknum1", 0);
                } else if (AppConfig.mainType == 2) {
                    cNum = Application.preferences.getInt("worknum2", 0);
                } else if (AppConfig.mainType == 3) {
                    cNum = Application.preferences.getInt("worknum3", 0);
                } else if (AppConfig.mainType == 4) {
                    cNum = Application.preferences.getInt("worknum4", 0);
                }
                intent.setClass(WorkResultActivity.this, WorkActivity.class);
                // TYPE1 1 and TYPE2 0 are the same values WrongActivity's practice entry sends,
                // and the stored number goes as C_NUM.
                intent.putExtra("TYPE1", 1);
                intent.putExtra("TYPE2", 0);
                intent.putExtra("C_NUM", cNum);
                startActivity(intent);
                // Finishing here means backing out of the new session does not return to this
                // result.
                finish();
                break;
            case R.id.btn_wrong:
                // Repeats the check behind hiding the entry, so a tap with no wrong answers does
                // nothing.
                if (wrongCount != 0) {
                    intent.setClass(WorkResultActivity.this, WrongWorkActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


}
