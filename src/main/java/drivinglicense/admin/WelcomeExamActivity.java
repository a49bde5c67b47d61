/*
 * Shows the mock-exam welcome screen for the current vehicle type. After view injection fills the
 * annotated fields, setupContent sets three labels from AppConfig.mainType and registers the
 * activity as click listener for four entries. onClick sends each tap one of three ways: back
 * closes the screen, the results entry opens AchievementActivity, and the two exam entries open
 * ExamActivity. One Intent instance is reused for every navigation.
 */
package drivinglicense.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.AppConfig;
import drivinglicense.data.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 模拟考试欢迎页
 *
 */
@ContentView(R.layout.lay_welcome_exam)
public class WelcomeExamActivity extends BaseActivity {
    /**
     * 返回按钮
     */
    @ViewInject(R.id.btn_back)
    private ImageView backButton;

    /**
     * 成绩表
     */
    @ViewInject(R.id.btn_achievement)
    private TextView achievementButton;

    /**
     * Exam entry that starts ExamActivity with a "Type" extra of 0.
     */
    @ViewInject(R.id.btn_exam)
    private RelativeLayout examButton;

    /**
     * Exam entry that starts ExamActivity with a "Type" extra of 1.
     */
    @ViewInject(R.id.btn_exam_2)
    private RelativeLayout exam2Button;

    /**
     * The three labels hold the vehicle class, the question count and time limit, and the scoring
     * rules, all filled in setupContent.
     */
    @ViewInject(R.id.text_exam_1)
    private TextView examText1;

    @ViewInject(R.id.text_exam_2)
    private TextView examText2;

    @ViewInject(R.id.text_exam_3)
    private TextView examText3;

    /**
     * Shared Intent created in setupContent, so onClick depends on setupContent having run first.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setupContent, since every annotated field is null until it
        // runs.
        x.view().inject(this);
        setupContent();
    }

    private void setupContent() {
        intent = new Intent();
        backButton.setOnClickListener(this);
        examButton.setOnClickListener(this);
        exam2Button.setOnClickListener(this);
        achievementButton.setOnClickListener(this);
        // Types 1 to 3 show 100 questions in 45 minutes at 1 point per wrong answer; type 4 shows
        // 50 questions in 30 minutes at 2 points each; any other value leaves the layout's own
        // texts.
        switch (AppConfig.mainType) {
            case 1:
                examText1.setText("小车(C1/C2/C3)");
                examText2.setText("100题，45分钟");
                examText3.setText("答题不可修改，做错1道题扣1分，累计错题分数达到不及格标准时，系统自动提醒交卷，考试不通过。");
                break;
            case 2:
                examText1.setText("货车(A2/B2)");
                examText2.setText("100题，45分钟");
                examText3.setText("答题不可修改，做错1道题扣1分，累计错题分数达到不及格标准时，系统自动提醒交卷，考试不通过。");
                break;
            case 3:
                examText1.setText("客车(A1/A3/B1)");
                examText2.setText("100题，45分钟");
                examText3.setText("答题不可修改，做错1道题扣1分，累计错题分数达到不及格标准时，系统自动提醒交卷，考试不通过。");
                break;
            case 4:
                examText1.setText("摩托车(D/E/F)");
                examText2.setText("50题，30分钟");
                examText3.setText("答题不可修改，做错1道题扣2分，累计错题分数达到不及格标准时，系统自动提醒交卷，考试不通过。");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_achievement:
                // This screen is not finished here, so backing out of the results returns to it.
                intent.setClass(WelcomeExamActivity.this, AchievementActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_exam:
                intent.setClass(WelcomeExamActivity.this, ExamActivity.class);
                // Each exam entry finishes this screen after starting the exam, so backing out of
                // the exam skips the welcome page.
                intent.putExtra("Type", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_exam_2:
                intent.setClass(WelcomeExamActivity.this, ExamActivity.class);
                intent.putExtra("Type", 1);
                startActivity(intent);
                finish();
                break;
        }
    }


}
