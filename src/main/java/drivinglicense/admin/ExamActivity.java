/*
 * Runs a timed mock exam. It loads question rows for AppConfig.mainType through
 * Application.sdkHelper, picks a random subset, and shows it in a ViewPager that recycles three
 * inflated page views, rebinding them with each page change. The first answer to each question
 * updates the in-memory Subject columns for the current subject type and writes them back at once,
 * while counters, a one-second countdown and an automatic prompt on too many wrong answers follow
 * the progress. When the exam ends it stores a ScoreInfo row, fills AppConfig.wrongList and starts
 * ExamResultActivity. The shared state is the questions list, the questionOrder array that maps
 * exam positions to list indexes, and currentPage; initExam must set these before any page
 * binding, click or tick reads them.
 */
package drivinglicense.admin;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivinglicense.R;

import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.ScoreInfo;
import drivinglicense.data.Subject;
import drivinglicense.adapter.ExamGridAdapter;
import drivinglicense.utils.AppUtils;
import drivinglicense.utils.MessageUtils;
import drivinglicense.utils.SuperViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Screen for one exam run. It passes itself to setOnClickListener for every button and answer row,
 * so it acts as the click listener through BaseActivity, and it registers with SetActivity so text
 * size and night mode changes are applied while it is open.
 */
@ContentView(R.layout.lay_exam)
public class ExamActivity extends BaseActivity implements SetActivity.OnSettingsChangedListener {
    /**
     * Read from the "Type" intent extra in loadQuestions. A value of 1 draws from every question
     * of the subject type; any other value prefers questions whose status column is still 0.
     */
    private int examType;
    @ViewInject(R.id.btn_back)
    private ImageView backButton;
    /**
     * The three inflated page views, in page1, page2, page3 order. ExamPagerAdapter hands out
     * entry n % 3 for pager position n.
     */
    private List<View> pageViews;
    @ViewInject(R.id.viewpager)
    private SuperViewPager viewPager;
    @ViewInject(R.id.lay_all_exam)
    private RelativeLayout examLayout;
    @ViewInject(R.id.btn_time)
    private LinearLayout timeButton;
    @ViewInject(R.id.btn_end)
    private LinearLayout endButton;
    @ViewInject(R.id.btn_set)
    private LinearLayout setButton;
    @ViewInject(R.id.btn_collection)
    private LinearLayout collectionButton;
    @ViewInject(R.id.img_collection)
    private ImageView collectionIcon;
    @ViewInject(R.id.t_collection)
    private TextView collectionText;
    @ViewInject(R.id.t_yesnum)
    private TextView yesCountText;
    /**
     * Widgets of the three pages, looked up in initExam under the same ids in each inflated view.
     * Page 1 shows positions whose index mod 3 is 0, page 2 those with 1, page 3 those with 2.
     */
    private TextView page2OptionAText;
    private ImageView page2OptionAIcon;
    private LinearLayout page2OptionA;
    private ImageView page2ProblemImage;
    private TextView page2ProblemContent;
    private LinearLayout page2OptionB;
    private ImageView page2OptionBIcon;
    private TextView page2OptionBText;
    private LinearLayout page2OptionC;
    private ImageView page2OptionCIcon;
    private TextView page2OptionCText;
    private LinearLayout page2OptionD;
    private ImageView page2OptionDIcon;
    private TextView page2OptionDText;
    private ImageView page3ProblemTypeIcon;
    private TextView page3ProblemContent;
    private ImageView page3ProblemImage;
    private LinearLayout page3OptionA;
    private ImageView page3OptionAIcon;
    private TextView page3OptionAText;
    private LinearLayout page3OptionB;
    private ImageView page3OptionBIcon;
    private TextView page3OptionBText;
    private LinearLayout page3OptionC;
    private ImageView page3OptionCIcon;
    private TextView page3OptionCText;
    @ViewInject(R.id.t_nonum)
    private TextView noCountText;
    @ViewInject(R.id.t_allum)
    private TextView allCountText;
    @ViewInject(R.id.lay_3)
    private LinearLayout infoLayout;
    @ViewInject(R.id.lay_title)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.img_line_title)
    private ImageView titleLineImage;
    @ViewInject(R.id.lay_yesnum)
    private LinearLayout yesNumLayout;
    @ViewInject(R.id.lay_nonum)
    private LinearLayout noNumLayout;
    @ViewInject(R.id.img_more)
    private ImageView moreIcon;
    @ViewInject(R.id.img_yesnum)
    private ImageView yesNumIcon;
    @ViewInject(R.id.img_nonum)
    private ImageView noNumIcon;
    private ImageView page1ProblemTypeIcon;
    private TextView page1ProblemContent;
    private ImageView page1ProblemImage;
    private LinearLayout page1OptionA;
    private ImageView page1OptionAIcon;
    private TextView page1OptionAText;
    private LinearLayout page1OptionB;
    private ImageView page1OptionBIcon;
    private TextView page1OptionBText;
    private LinearLayout page1OptionC;
    private ImageView page1OptionCIcon;
    private TextView page1OptionCText;
    private LinearLayout page1OptionD;
    private ImageView page1OptionDIcon;
    private TextView page1OptionDText;
    private ImageView page2ProblemTypeIcon;
    private LinearLayout page3OptionD;
    private ImageView page3OptionDIcon;
    private TextView page3OptionDText;
    /**
     * Exam position of the visible question, from 0 to questionCount - 1. It indexes
     * questionOrder, not questions, and every answer, collection and save uses it, so it must
     * match the shown page.
     */
    int currentPage;
    @ViewInject(R.id.lay_select)
    private LinearLayout selectPanel;
    @ViewInject(R.id.btn_lay_select)
    private LinearLayout selectButton;
    @ViewInject(R.id.list_select)
    private GridView selectGrid;
    /**
     * Grid of question numbers for jumping to a position; it posts its choice to selectHandler.
     */
    private ExamGridAdapter gridAdapter;
    /**
     * The repeating countdown task; kept so the tick itself and onDestroy can cancel it.
     */
    private TimerTask clockTask;
    @ViewInject(R.id.t_time)
    private TextView timeText;
    /**
     * Position last requested from the grid, taken from Message.arg1.
     */
    private int targetPage;
    /**
     * Gets grid selections as messages with what == 3; other message codes are ignored.
     */
    Handler selectHandler;
    /**
     * One Intent reused for every activity started from here, so extras put on it earlier remain
     * on later launches.
     */
    private Intent intent;
    /**
     * Exam length in seconds. It is set by subject type in initExam and is the base from which
     * time used is computed.
     */
    private int examDuration;
    /**
     * Seconds left; the tick shows and then decrements it while timerRunning is true.
     */
    private int remainingSeconds;
    private Timer timer;
    /**
     * False while the pause dialog is open; ticks still fire but then change nothing.
     */
    private boolean timerRunning;
    private View page1View;
    private View page2View;
    private View page3View;
    /**
     * All rows loaded for this exam, which can be more than questionCount. Exam position p shows
     * questions.get(questionOrder[p]).
     */
    private List<Subject> questions;
    /**
     * Distinct random indexes into questions; the set's iteration order fixes the order copied
     * into questionOrder.
     */
    private Set<Integer> selectedIndexes;
    private int[] questionOrder;
    /**
     * Cleared on a collection tap and set again at the end of saveCollection, so a tap while a
     * save is under way is ignored.
     */
    private boolean collectionEnabled;
    /**
     * Questions per exam and the pager's page count: 50 for subject type 4, otherwise 100.
     */
    private int questionCount;
    private int correctCount;
    private int wrongCount;
    /**
     * Stays true until the automatic submit prompt has been shown once.
     */
    private boolean endPromptShown;
    private int questionPoolSize;
    /**
     * When true, a first answer moves the pager to the next position.
     */
    private boolean autoAdvance;
    /**
     * Layout params of each page's problem image, fetched once in initExam and changed in place by
     * adjustImageMargins.
     */
    private LinearLayout.LayoutParams page1ImageParams;
    private LinearLayout.LayoutParams page2ImageParams;
    private LinearLayout.LayoutParams page3ImageParams;

    /**
     * Sets defaults only; initExam overwrites questionCount, examDuration and remainingSeconds for
     * the subject type. The Handler is created with no Looper argument, so it uses the Looper of
     * the thread that builds the activity, which is the main thread, and its callbacks may touch
     * views.
     */
    public ExamActivity() {
        this.targetPage = 0;
        this.selectHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Code 3 is what the grid adapter sends for a chosen position, with the position
                // in arg1.
                if (msg.what == 3) {
                    ExamActivity.this.targetPage = msg.arg1;
                    // From position 0 the pager first moves to position 1 without animation and
                    // only then to the target.
                    if (ExamActivity.this.currentPage == 0) {
                        ExamActivity.this.viewPager.setCurrentItem(1, false);
                    }
                    // A change of item fires PageChangeListener.onPageSelected, which rebinds the
                    // pages and updates currentPage; the jump is made without animation.
                    ExamActivity.this.viewPager.setCurrentItem(ExamActivity.this.targetPage, false);
                    ExamActivity.this.hideSelectPanel();
                }
            }
        };
        // 2700 seconds is 45 minutes, the same as the non-type-4 duration in initExam.
        this.examDuration = 2700;
        this.remainingSeconds = 2700;
        this.timer = new Timer();
        this.timerRunning = true;
        this.page1View = null;
        this.page2View = null;
        this.page3View = null;
        this.questions = null;
        this.selectedIndexes = new HashSet<Integer>();
        this.questionOrder = null;
        this.collectionEnabled = true;
        this.questionCount = 100;
        this.correctCount = 0;
        this.wrongCount = 0;
        this.endPromptShown = true;
        this.autoAdvance = true;
        this.page1ImageParams = null;
        this.page2ImageParams = null;
        this.page3ImageParams = null;
    }

    /**
     * Reads a per-question value from the column set of the current AppConfig.mainType,
     * numbered 1 to 4. The index is the exam position and is mapped through questionOrder to the
     * list entry. An unknown field name or subject type returns 0, which callers treat as "not
     * set".
     */
    private int getQuestionInt(final String field, final int index) {
        switch (AppConfig.mainType) {
            case 1: {
                if (field.equals("c_status")) {
                    return this.questions.get(this.questionOrder[index]).cStatus1;
                }
                if (field.equals("y_num")) {
                    return this.questions.get(this.questionOrder[index]).yNum1;
                }
                if (field.equals("w_num")) {
                    return this.questions.get(this.questionOrder[index]).wNum1;
                }
                if (field.equals("w_status")) {
                    return this.questions.get(this.questionOrder[index]).wStatus1;
                }
                if (field.equals("status")) {
                    return this.questions.get(this.questionOrder[index]).status1;
                }
                break;
            }
            case 2: {
                if (field.equals("c_status")) {
                    return this.questions.get(this.questionOrder[index]).cStatus2;
                }
                if (field.equals("y_num")) {
                    return this.questions.get(this.questionOrder[index]).yNum2;
                }
                if (field.equals("w_num")) {
                    return this.questions.get(this.questionOrder[index]).wNum2;
                }
                if (field.equals("w_status")) {
                    return this.questions.get(this.questionOrder[index]).wStatus2;
                }
                if (field.equals("status")) {
                    return this.questions.get(this.questionOrder[index]).status2;
                }
                break;
            }
            case 3: {
                if (field.equals("c_status")) {
                    return this.questions.get(this.questionOrder[index]).cStatus3;
                }
                if (field.equals("y_num")) {
                    return this.questions.get(this.questionOrder[index]).yNum3;
                }
                if (field.equals("w_num")) {
                    return this.questions.get(this.questionOrder[index]).wNum3;
                }
                if (field.equals("w_status")) {
                    return this.questions.get(this.questionOrder[index]).wStatus3;
                }
                if (field.equals("status")) {
                    return this.questions.get(this.questionOrder[index]).status3;
                }
                break;
            }
            case 4: {
                if (field.equals("c_status")) {
                    return this.questions.get(this.questionOrder[index]).cStatus4;
                }
                if (field.equals("y_num")) {
                    return this.questions.get(this.questionOrder[index]).yNum4;
                }
                if (field.equals("w_num")) {
                    return this.questions.get(this.questionOrder[index]).wNum4;
                }
                if (field.equals("w_status")) {
                    return this.questions.get(this.questionOrder[index]).wStatus4;
                }
                if (field.equals("status")) {
                    return this.questions.get(this.questionOrder[index]).status4;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Sets side margins on one page's problem image from the aspect ratio of the drawable. pageNum
     * 1 to 3 selects the page; any other value does nothing. Example: a 400 x 700 image has ratio
     * 1.75 and gets 300 px on each side; 500 x 500 gives 1.0 and 200 px; 600 x 400 gives about
     * 0.67 and 20 px. Margins are raw pixel values, and the params must already have been fetched
     * by initExam.
     */
    private void adjustImageMargins(final int pageNum, final int resourceId) {
        // The whole bitmap is decoded on each bind just to read its height and width.
        final Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resourceId);
        // The float cast keeps the division from being truncated to a whole number.
        final float ratio = bitmap.getHeight() / (float) bitmap.getWidth();
		switch (pageNum) {
            case 1: {
                if (ratio > 1.5f) {
                    this.page1ImageParams.leftMargin = 300;
                    this.page1ImageParams.rightMargin = 300;
                } else if (ratio > 0.7f) {
                    this.page1ImageParams.leftMargin = 200;
                    this.page1ImageParams.rightMargin = 200;
                } else {
                    this.page1ImageParams.leftMargin = 20;
                    this.page1ImageParams.rightMargin = 20;
                }
                this.page1ProblemImage.setLayoutParams(this.page1ImageParams);
                break;
            }
            case 2: {
                if (ratio > 1.5f) {
                    this.page2ImageParams.leftMargin = 300;
                    this.page2ImageParams.rightMargin = 300;
                } else if (ratio > 0.7f) {
                    this.page2ImageParams.leftMargin = 200;
                    this.page2ImageParams.rightMargin = 200;
                } else {
                    this.page2ImageParams.leftMargin = 20;
                    this.page2ImageParams.rightMargin = 20;
                }
                this.page2ProblemImage.setLayoutParams(this.page2ImageParams);
                break;
            }
            case 3: {
                if (ratio > 1.5f) {
                    this.page3ImageParams.leftMargin = 300;
                    this.page3ImageParams.rightMargin = 300;
                } else if (ratio > 0.7f) {
                    this.page3ImageParams.leftMargin = 200;
                    this.page3ImageParams.rightMargin = 200;
                } else {
                    this.page3ImageParams.leftMargin = 20;
                    this.page3ImageParams.rightMargin = 20;
                }
                this.page3ProblemImage.setLayoutParams(this.page3ImageParams);
                break;
            }
        }
    }

    /**
     * Writes one column of the current subject type on the Subject at exam position index. "y_num"
     * and "w_num" add value to the stored count; every other field name overwrites. Example: with
     * mainType 2 and yNum2 at 3, calling it with "y_num" and 1 leaves 4. An unknown field or
     * subject type changes nothing. Only the in-memory object changes; saveProgress or
     * saveCollection must write it to the database.
     */
    private void setQuestionField(final String field, final int index, final int value) {
        switch (AppConfig.mainType) {
            case 1: {
                if (field.equals("c_status")) {
                    this.questions.get(this.questionOrder[index]).cStatus1 = value;
                    break;
                }
                // Counter fields add, so value is a delta here rather than a new value.
                if (field.equals("y_num")) {
                    final Subject subject = this.questions.get(this.questionOrder[index]);
                    subject.yNum1 += value;
                    break;
                }
                if (field.equals("w_num")) {
                    final Subject subject2 = this.questions.get(this.questionOrder[index]);
                    subject2.wNum1 += value;
                    break;
                }
                if (field.equals("w_status")) {
                    this.questions.get(this.questionOrder[index]).wStatus1 = value;
                    break;
                }
                if (field.equals("status")) {
                    this.questions.get(this.questionOrder[index]).status1 = value;
                    break;
                }
                if (field.equals("c_time")) {
                    this.questions.get(this.questionOrder[index]).cTime1 = value;
                    break;
                }
                if (field.equals("w_time")) {
                    this.questions.get(this.questionOrder[index]).wTime1 = value;
                    break;
                }
                break;
            }
            case 2: {
                if (field.equals("c_status")) {
                    this.questions.get(this.questionOrder[index]).cStatus2 = value;
                    break;
                }
                if (field.equals("y_num")) {
                    final Subject subject3 = this.questions.get(this.questionOrder[index]);
                    subject3.yNum2 += value;
                    break;
                }
                if (field.equals("w_num")) {
                    final Subject subject4 = this.questions.get(this.questionOrder[index]);
                    subject4.wNum2 += value;
                    break;
                }
                if (field.equals("w_status")) {
                    this.questions.get(this.questionOrder[index]).wStatus2 = value;
                    break;
                }
                if (field.equals("status")) {
                    this.questions.get(this.questionOrder[index]).status2 = value;
                    break;
                }
                if (field.equals("c_time")) {
                    this.questions.get(this.questionOrder[index]).cTime2 = value;
                    break;
                }
                if (field.equals("w_time")) {
                    this.questions.get(this.questionOrder[index]).wTime2 = value;
                    break;
                }
                break;
            }
            case 3: {
                if (field.equals("c_status")) {
                    this.questions.get(this.questionOrder[index]).cStatus3 = value;
                    break;
                }
                if (field.equals("y_num")) {
                    final Subject subject5 = this.questions.get(this.questionOrder[index]);
                    subject5.yNum3 += value;
                    break;
                }
                if (field.equals("w_num")) {
                    final Subject subject6 = this.questions.get(this.questionOrder[index]);
                    subject6.wNum3 += value;
                    break;
                }
                if (field.equals("w_status")) {
                    this.questions.get(this.questionOrder[index]).wStatus3 = value;
                    break;
                }
                if (field.equals("status")) {
                    this.questions.get(this.questionOrder[index]).status3 = value;
                    break;
                }
                if (field.equals("c_time")) {
                    this.questions.get(this.questionOrder[index]).cTime3 = value;
                    break;
                }
                if (field.equals("w_time")) {
                    this.questions.get(this.questionOrder[index]).wTime3 = value;
                    break;
                }
                break;
            }
            case 4: {
                if (field.equals("c_status")) {
                    this.questions.get(this.questionOrder[index]).cStatus4 = value;
                    break;
                }
                if (field.equals("y_num")) {
                    final Subject subject7 = this.questions.get(this.questionOrder[index]);
                    subject7.yNum4 += value;
                    break;
                }
                if (field.equals("w_num")) {
                    final Subject subject8 = this.questions.get(this.questionOrder[index]);
                    subject8.wNum4 += value;
                    break;
                }
                if (field.equals("w_status")) {
                    this.questions.get(this.questionOrder[index]).wStatus4 = value;
                    break;
                }
                if (field.equals("status")) {
                    this.questions.get(this.questionOrder[index]).status4 = value;
                    break;
                }
                if (field.equals("c_time")) {
                    this.questions.get(this.questionOrder[index]).cTime4 = value;
                    break;
                }
                if (field.equals("w_time")) {
                    this.questions.get(this.questionOrder[index]).wTime4 = value;
                    break;
                }
                break;
            }
        }
    }

    /**
     * Sets up the whole exam, and the order of its steps matters. questionCount must be known
     * before the order array is sized and before loadQuestions compares the pool with it.
     * Questions must be loaded before indexes are drawn, pages must be inflated before their
     * widgets are found, and the image params and widgets must exist before updatePages and
     * onSettingsChanged use them. Subject type 4 gets 50 questions in 30 minutes; every other type
     * gets 100 questions in 45 minutes.
     */
    private void initExam() {
        if (AppConfig.mainType == 4) {
            this.questionCount = 50;
            this.examDuration = 30*60;
        } else {
			this.questionCount = 100;
            this.examDuration = 2700;
        }
        // The countdown starts from the duration just chosen, so time used is examDuration -
        // remainingSeconds.
        this.remainingSeconds = this.examDuration;
        // One slot per exam position; each holds an index into questions.
        this.questionOrder = new int[this.questionCount];
        // The shared wrong list is emptied so finishExam adds only this exam's wrong questions.
        if (AppConfig.wrongList != null) {
            AppConfig.wrongList.clear();
        }
        // Header shows the position as "1/100" for a 100-question exam.
        this.allCountText.setText(String.format("%d/%d", 1, this.questionCount));
        // SetActivity stores this as its listener so setting changes call onSettingsChanged.
        SetActivity.setListener(this);
        this.intent = new Intent();
        // Leaves questions null if the database query fails, and the next line then reads its
        // size.
        this.loadQuestions();
        // Asks for questionCount distinct indexes below the number of loaded rows; loadQuestions
        // falls back to the full pool when the filtered one is smaller than questionCount.
        this.selectedIndexes = AppUtils.randomUniqueInts(this.questions.size(), this.questionCount);
        int i = 0;
        for (final Integer index : this.selectedIndexes) {
            this.questionOrder[i] = index;
            ++i;
        }
        // Must run before the findViewById calls below, which read page1View, page2View and
        // page3View.
        this.initPages();
        // The adapter gets the same questionOrder array and the handler it posts position choices
        // to.
        this.gridAdapter = new ExamGridAdapter(this, this.questions, this.selectHandler, this.questionOrder, 0);
        this.selectGrid.setAdapter( this.gridAdapter);
        // All three pages come from one layout, so the same ids are looked up in each view.
        this.page1ProblemTypeIcon = (ImageView) page1View.findViewById(R.id.img_problem_type1);
        this.page1ProblemContent = (TextView) page1View.findViewById(R.id.t_problem_content1);
        this.page1ProblemImage = (ImageView) page1View.findViewById(R.id.img_problem1);
        this.page1OptionA = (LinearLayout) page1View.findViewById(R.id.lay_answer_a1);
        this.page1OptionAIcon = (ImageView) page1View.findViewById(R.id.img_answer_a1);
        this.page1OptionAText = (TextView) page1View.findViewById(R.id.t_answer_a1);
        this.page1OptionB = (LinearLayout) page1View.findViewById(R.id.lay_answer_b1);
        this.page1OptionBIcon = (ImageView) page1View.findViewById(R.id.img_answer_b1);
        this.page1OptionBText = (TextView) page1View.findViewById(R.id.t_answer_b1);
        this.page1OptionC = (LinearLayout) page1View.findViewById(R.id.lay_answer_c1);
        this.page1OptionCIcon = (ImageView) page1View.findViewById(R.id.img_answer_c1);
        this.page1OptionCText = (TextView) page1View.findViewById(R.id.t_answer_c1);
        this.page1OptionD = (LinearLayout) page1View.findViewById(R.id.lay_answer_d1);
        this.page1OptionDIcon = (ImageView) page1View.findViewById(R.id.img_answer_d1);
        this.page1OptionDText = (TextView) page1View.findViewById(R.id.t_answer_d1);
        this.page2ProblemTypeIcon = (ImageView) page2View.findViewById(R.id.img_problem_type1);
        this.page2ProblemContent = (TextView) page2View.findViewById(R.id.t_problem_content1);
        this.page2ProblemImage = (ImageView) page2View.findViewById(R.id.img_problem1);
        this.page2OptionA = (LinearLayout) page2View.findViewById(R.id.lay_answer_a1);
        this.page2OptionAIcon = (ImageView) page2View.findViewById(R.id.img_answer_a1);
        this.page2OptionAText = (TextView) page2View.findViewById(R.id.t_answer_a1);
        this.page2OptionB = (LinearLayout) page2View.findViewById(R.id.lay_answer_b1);
        this.page2OptionBIcon = (ImageView) page2View.findViewById(R.id.img_answer_b1);
        this.page2OptionBText = (TextView) page2View.findViewById(R.id.t_answer_b1);
        this.page2OptionC = (LinearLayout) page2View.findViewById(R.id.lay_answer_c1);
        this.page2OptionCIcon = (ImageView) page2View.findViewById(R.id.img_answer_c1);
        this.page2OptionCText = (TextView) page2View.findViewById(R.id.t_answer_c1);
        this.page2OptionD = (LinearLayout) page2View.findViewById(R.id.lay_answer_d1);
        this.page2OptionDIcon = (ImageView) page2View.findViewById(R.id.img_answer_d1);
        this.page2OptionDText = (TextView) page2View.findViewById(R.id.t_answer_d1);
        this.page3ProblemTypeIcon = (ImageView) page3View.findViewById(R.id.img_problem_type1);
        this.page3ProblemContent = (TextView) page3View.findViewById(R.id.t_problem_content1);
        this.page3ProblemImage = (ImageView) page3View.findViewById(R.id.img_problem1);
        this.page3OptionA = (LinearLayout) page3View.findViewById(R.id.lay_answer_a1);
        this.page3OptionAIcon = (ImageView) page3View.findViewById(R.id.img_answer_a1);
        this.page3OptionAText = (TextView) page3View.findViewById(R.id.t_answer_a1);
        this.page3OptionB = (LinearLayout) page3View.findViewById(R.id.lay_answer_b1);
        this.page3OptionBIcon = (ImageView) page3View.findViewById(R.id.img_answer_b1);
        this.page3OptionBText = (TextView) page3View.findViewById(R.id.t_answer_b1);
        this.page3OptionC = (LinearLayout) page3View.findViewById(R.id.lay_answer_c1);
        this.page3OptionCIcon = (ImageView) page3View.findViewById(R.id.img_answer_c1);
        this.page3OptionCText = (TextView) page3View.findViewById(R.id.t_answer_c1);
        this.page3OptionD = (LinearLayout) page3View.findViewById(R.id.lay_answer_d1);
        this.page3OptionDIcon = (ImageView) page3View.findViewById(R.id.img_answer_d1);
        this.page3OptionDText = (TextView) page3View.findViewById(R.id.t_answer_d1);
        // These casts expect each image to sit directly in a LinearLayout.
        this.page1ImageParams = (LinearLayout.LayoutParams) this.page1ProblemImage.getLayoutParams();
        this.page2ImageParams = (LinearLayout.LayoutParams) this.page2ProblemImage.getLayoutParams();
        this.page3ImageParams = (LinearLayout.LayoutParams) this.page3ProblemImage.getLayoutParams();
        // The three pages share ids, so onClick has one case per id and applies the answer to
        // currentPage, the visible position.
        this.page1OptionA.setOnClickListener(this);
        this.page1OptionB.setOnClickListener(this);
        this.page1OptionC.setOnClickListener(this);
        this.page1OptionD.setOnClickListener(this);
        this.page2OptionA.setOnClickListener(this);
        this.page2OptionB.setOnClickListener(this);
        this.page2OptionC.setOnClickListener(this);
        this.page2OptionD.setOnClickListener(this);
        this.page3OptionA.setOnClickListener(this);
        this.page3OptionB.setOnClickListener(this);
        this.page3OptionC.setOnClickListener(this);
        this.page3OptionD.setOnClickListener(this);
        // Tapping a problem image opens it in ImageActivity.
        this.page1ProblemImage.setOnClickListener(this);
        this.page2ProblemImage.setOnClickListener(this);
        this.page3ProblemImage.setOnClickListener(this);
        // The fixed buttons of the exam screen.
        this.backButton.setOnClickListener(this);
        this.setButton.setOnClickListener(this);
        this.collectionButton.setOnClickListener(this);
        this.timeButton.setOnClickListener(this);
        this.endButton.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
        this.selectPanel.setOnClickListener(this);
        // The exam starts at position 0; currentPage is set by hand because no page-change event
        // fires for the first item.
        this.viewPager.setCurrentItem(0);
        this.currentPage = 0;
        this.viewPager.setOnPageChangeListener(new PageChangeListener());
        // Binds page 1 to position 0 and page 2 to position 1; position 0 has no previous
        // question.
        this.updatePages(0);
        // Applies the current text size and night mode to the freshly found widgets.
        this.onSettingsChanged(1);
        // The first tick runs at once, so the full duration appears straight away.
        this.startTimer();
        this.updateCollectionButton();
    }

    /**
     * Handles a tap on option answerIndex, 1 for A up to 4 for D, which is compared with
     * Subject.result. Only the first answer to a position counts: it updates the statistics, the
     * counters, the question columns and the database, marks the page, and may move on and trigger
     * the automatic submit prompt.
     */
    private void onAnswerSelected(final int answerIndex) {
        // This block updates the per-type statistics from the stored status columns before this
        // answer is recorded. A never-answered question counts as seen, plus wrong if the answer
        // is incorrect. A previously correct question counts a new wrong answer. A previously
        // wrong question answered correctly takes one wrong back, but only when tfWrong is set.
        // A question already answered in this exam changes nothing more.
        if (this.questions.get(this.questionOrder[this.currentPage]).reserved2 != 0) {
            // A question already answered in this exam ignores further taps, so the counters
            // cannot be raised twice.
            return;
        }
        // A status of 0 means the question has never been answered.
        if (this.getQuestionInt("status", this.currentPage) == 0) {
            if (this.questions.get(this.questionOrder[this.currentPage]).result == answerIndex) {
                AppUtils.updateCounts(this.questions.get(this.questionOrder[this.currentPage]).type1, 0, 0, 1);
            } else {
                AppUtils.updateCounts(this.questions.get(this.questionOrder[this.currentPage]).type1, 0, 1, 1);
            }
        } else if (this.getQuestionInt("w_status", this.currentPage) == 0) {
            if (this.questions.get(this.questionOrder[this.currentPage]).result != answerIndex) {
                AppUtils.updateCounts(this.questions.get(this.questionOrder[this.currentPage]).type1, 0, 1, 0);
            }
        } else if (this.questions.get(this.questionOrder[this.currentPage]).result == answerIndex &&  AppConfig.tfWrong) {
            AppUtils.updateCounts(this.questions.get(this.questionOrder[this.currentPage]).type1, 0, -1, 0);
        }
        // reserved2 marks a question as already answered in this exam. Only the first answer
        // changes the counters, the stored columns and the page.
        if (this.questions.get(this.questionOrder[this.currentPage]).reserved2 == 0) {
            if (this.questions.get(this.questionOrder[this.currentPage]).result == answerIndex) {
                // Correct answers raise the exam counter and the stored correct count.
                ++this.correctCount;
                this.setQuestionField("y_num", this.currentPage, 1);
                // With tfWrong, a correct answer clears the stored wrong flag and wrong time of
                // the question.
                if ( AppConfig.tfWrong) {
                    this.setQuestionField("w_status", this.currentPage, 0);
                    this.setQuestionField("w_time", this.currentPage, 0);
                }
            } else {
                ++this.wrongCount;
                // A wrong answer raises the stored wrong count, sets the wrong flag and stamps the
                // wrong time with AppConfig.date.
                this.setQuestionField("w_num", this.currentPage, 1);
                this.setQuestionField("w_status", this.currentPage, 1);
                this.setQuestionField("w_time", this.currentPage, AppConfig.date);
                // The wrong pick is kept so the page can mark it red, and finishExam collects
                // every question whose reserved1 is not 0. It stays 0 after a correct answer.
                this.questions.get(this.questionOrder[this.currentPage]).reserved1 = answerIndex;
            }
            this.yesCountText.setText(String.format("%d", this.correctCount));
            this.noCountText.setText(String.format("%d", this.wrongCount));
            // Set before updatePages so the rebound page shows the right and wrong marks.
            this.questions.get(this.questionOrder[this.currentPage]).reserved2 = 1;
            this.setQuestionField("status", this.currentPage, 1);
            // Must run before the auto-advance below, since saveProgress writes the question at
            // currentPage and a page change moves currentPage.
            this.saveProgress();
            // Rebinds the visible page and its neighbours so the marks appear at once.
            this.updatePages(this.currentPage);
            // On the last position there is no next page, so the pager stays where it is.
            if (this.autoAdvance && this.currentPage + 1 < this.questionCount) {
                this.viewPager.setCurrentItem(this.currentPage + 1);
            }
        }
        // The thresholds are the first wrong count at which a pass is no longer possible. Other
        // types pass at 90 correct of 100: with 11 wrong at most 89 can be correct. Type 4 passes
        // at 45 correct of 50: with 6 wrong at most 44 can be correct.
        if (AppConfig.mainType != 4) {
            if (this.wrongCount == 11 && this.endPromptShown) {
                // Cleared so the prompt appears once even if the user cancels it and goes on.
                this.endPromptShown = false;
                this.showSubmitDialog(2);
            }
        }else{
            if (this.wrongCount == 6 && this.endPromptShown) {
                this.endPromptShown = false;
                this.showSubmitDialog(2);
            }        
        }
    }

    /**
     * Inflates three copies of the same page layout and hands them to ExamPagerAdapter, which
     * cycles them over all positions.
     */
    private void initPages() {
        this.pageViews = new ArrayList<View>();
        final LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with no parent; the adapter adds each view to the pager itself.
        this.page1View = inflater.inflate(R.layout.examview1, null);
        this.page2View = inflater.inflate(R.layout.examview1, null);
        this.page3View = inflater.inflate(R.layout.examview1, null);
        this.pageViews.add(this.page1View);
        this.pageViews.add(this.page2View);
        this.pageViews.add(this.page3View);
        this.viewPager.setAdapter(new ExamPagerAdapter(this.pageViews));
    }

    // Binds the current question and its neighbours to the three recycled pages.
    private void updatePages(final int currentIndex) {
        // The visible position goes on page (index mod 3) + 1, the next position on the page after
        // it and the previous one on the page before, wrapping round. Example: index 4 gives 4 % 3
        // = 1, so page 2 shows 4, page 3 shows 5 and page 1 shows 3. Position 0 has no previous
        // and the last position has no next; the page that would hold them is left as it was.
        switch (currentIndex % 3) {
            case 0: {
                this.bindPage1(currentIndex);
                if (currentIndex + 1 < this.questionCount) {
                    this.bindPage2(currentIndex + 1);
                }
                if (currentIndex - 1 >= 0) {
                    this.bindPage3(currentIndex - 1);
                    break;
                }
                break;
            }
            case 1: {
                this.bindPage2(currentIndex);
                if (currentIndex + 1 < this.questionCount) {
                    this.bindPage3(currentIndex + 1);
                }
                if (currentIndex - 1 >= 0) {
                    this.bindPage1(currentIndex - 1);
                    break;
                }
                break;
            }
            case 2: {
                this.bindPage3(currentIndex);
                if (currentIndex + 1 < this.questionCount) {
                    this.bindPage1(currentIndex + 1);
                }
                if (currentIndex - 1 >= 0) {
                    this.bindPage2(currentIndex - 1);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Shows the collection state of the question at currentPage, so it must be called after
     * currentPage changes.
     */
    private void updateCollectionButton() {
        // Any nonzero c_status counts as collected and gets the pressed icon, its label and the
        // main colour.
        if (this.getQuestionInt("c_status", this.currentPage) != 0) {
            this.collectionIcon.setImageResource(R.drawable.icon_collection_down);
            this.collectionText.setText("已收藏");
            this.collectionText.setTextColor( this.getResources().getColor(R.color.main_color));
        } else {
            this.collectionIcon.setImageResource(R.drawable.icon_collection_up);
            this.collectionText.setText("收藏");
            this.collectionText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        }
    }

    /**
     * Fills page 1 with the question at exam position index: option rows, text, image and, for an
     * answered question, the right and wrong marks. bindPage2 and bindPage3 do the same for the
     * other two pages.
     */
    private void bindPage1(final int index) {
        // type3 == 1 marks a two-option question, which shows a different type icon and hides
        // options C and D.
        if (this.questions.get(this.questionOrder[index]).type3 == 1) {
            this.page1ProblemTypeIcon.setBackgroundResource(R.drawable.subject_type2);
            this.page1OptionC.setVisibility(View.GONE);
            this.page1OptionD.setVisibility(View.GONE);
        } else {
            this.page1ProblemTypeIcon.setBackgroundResource(R.drawable.subject_type1);
            this.page1OptionC.setVisibility(View.VISIBLE);
            this.page1OptionD.setVisibility(View.VISIBLE);
        }
        if (this.questions.get(this.questionOrder[index]).question != null && !this.questions.get(this.questionOrder[index]).question.equals("")) {
            this.page1ProblemContent.setText(String.format("          %s", this.questions.get(this.questionOrder[index]).question));
        }
        // A nonzero type2 means the question has an image, named by img.
        if (this.questions.get(this.questionOrder[index]).type2 != 0) {
            final String s = this.questions.get(this.questionOrder[index]).img;
            // The drawable is looked up by name at run time; getIdentifier returns 0 when no
            // drawable of that name exists.
            final int id = this.getResources().getIdentifier(s, "drawable", this.getPackageName());
            // Margins are set before the image, so the layout uses the size picked for this
            // picture.
            this.adjustImageMargins(1, id);
            this.page1ProblemImage.setImageResource(id);
            this.page1ProblemImage.setVisibility(View.VISIBLE);
        } else {
            this.page1ProblemImage.setVisibility(View.GONE);
        }
        if (this.questions.get(this.questionOrder[index]).answerA != null && !this.questions.get(this.questionOrder[index]).answerA.equals("")) {
            this.page1OptionAText.setText(this.questions.get(this.questionOrder[index]).answerA);
        }
        if (this.questions.get(this.questionOrder[index]).answerB != null && !this.questions.get(this.questionOrder[index]).answerB.equals("")) {
            this.page1OptionBText.setText(this.questions.get(this.questionOrder[index]).answerB);
        }
        if (this.questions.get(this.questionOrder[index]).answerC != null && !this.questions.get(this.questionOrder[index]).answerC.equals("")) {
            this.page1OptionCText.setText( this.questions.get(this.questionOrder[index]).answerC);
        }
        if (this.questions.get(this.questionOrder[index]).answerD != null && !this.questions.get(this.questionOrder[index]).answerD.equals("")) {
            this.page1OptionDText.setText(this.questions.get(this.questionOrder[index]).answerD);
        }
        // Every icon and colour is reset first, because the recycled view may still show the marks
        // of another question.
        this.page1OptionAIcon.setBackgroundResource(R.drawable.icon_a);
        this.page1OptionBIcon.setBackgroundResource(R.drawable.icon_b);
        this.page1OptionCIcon.setBackgroundResource(R.drawable.icon_c);
        this.page1OptionDIcon.setBackgroundResource(R.drawable.icon_d);
        this.page1OptionAText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        this.page1OptionBText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        this.page1OptionCText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        this.page1OptionDText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        // reserved2 is set only after an answer in this exam, so unanswered questions keep the
        // plain letters.
        if (this.questions.get(this.questionOrder[index]).reserved2 != 0) {
            // The correct option (result 1 to 4 for A to D) gets the tick icon and the main
            // colour.
            switch (this.questions.get(this.questionOrder[index]).result) {
                case 1: {
                    this.page1OptionAIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page1OptionAText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
                case 2: {
                    this.page1OptionBIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page1OptionBText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
                case 3: {
                    this.page1OptionCIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page1OptionCText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
                case 4: {
                    this.page1OptionDIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page1OptionDText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
            }
            // The wrong pick, kept in reserved1, gets the cross icon and the wrong colour; after a
            // correct answer it is 0 and matches no case.
            switch (this.questions.get(this.questionOrder[index]).reserved1) {
                case 1: {
                    this.page1OptionAIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page1OptionAText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
                case 2: {
                    this.page1OptionBIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page1OptionBText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
                case 3: {
                    this.page1OptionCIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page1OptionCText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
                case 4: {
                    this.page1OptionDIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page1OptionDText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
            }
        }
    }

    /**
     * Counts down once a second. The timer thread only posts a Runnable to the UI thread, so views
     * and remainingSeconds are used only on the main thread.
     */
    private void startTimer() {
        this.clockTask = new TimerTask() {
            @Override
            public void run() {
                ExamActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While paused the tick returns without changing anything, so paused
                        // seconds are not counted.
                        if (ExamActivity.this.timerRunning) {
                            // When time runs out the task is cancelled, the result is saved and
                            // shown, and this screen closes.
                            if (ExamActivity.this.remainingSeconds <= 0) {
                                ExamActivity.this.clockTask.cancel();
                                ExamActivity.this.finishExam();
                                ExamActivity.this.finish();
                            } else {
                                // Splits the seconds into minutes and seconds and pads each to two
                                // digits. Example: 2700 shows "45:00" and 545 shows "09:05".
                                final int n = ExamActivity.this.remainingSeconds / 60;
                                final int n2 = ExamActivity.this.remainingSeconds % 60;
                                if (n < 10) {
                                    if (n2 < 10) {
                                        ExamActivity.this.timeText.setText(String.format("0%d:0%d", n, n2));
                                    } else {
                                        ExamActivity.this.timeText.setText(String.format("0%d:%d", n, n2));
                                    }
                                } else if (n2 < 10) {
                                    ExamActivity.this.timeText.setText(String.format("%d:0%d", n, n2));
                                } else {
                                    ExamActivity.this.timeText.setText(String.format("%d:%d", n, n2));
                                }
                            }
                            // Decremented after display, so the first tick shows the full
                            // duration.
                            ExamActivity.this.remainingSeconds--;
                        }
                    }
                });
            }
        };
        // First run at once, then every 1000 ms.
        this.timer.schedule(this.clockTask, 0L, 1000L);
    }

    /**
     * Same as bindPage1, but for page 2 and its widgets.
     */
    private void bindPage2(final int index) {
        if (this.questions.get(this.questionOrder[index]).type3 == 1) {
            this.page2ProblemTypeIcon.setBackgroundResource(R.drawable.subject_type2);
            this.page2OptionC.setVisibility(View.GONE);
            this.page2OptionD.setVisibility(View.GONE);
        } else {
            this.page2ProblemTypeIcon.setBackgroundResource(R.drawable.subject_type1);
            this.page2OptionC.setVisibility(View.VISIBLE);
            this.page2OptionD.setVisibility(View.VISIBLE);
        }
        if (this.questions.get(this.questionOrder[index]).question != null && !this.questions.get(this.questionOrder[index]).question.equals("")) {
            this.page2ProblemContent.setText(String.format("          %s", this.questions.get(this.questionOrder[index]).question));
        }
        if (this.questions.get(this.questionOrder[index]).type2 != 0) {
            final String s = this.questions.get(this.questionOrder[index]).img;
            final int id = this.getResources().getIdentifier(s, "drawable", this.getPackageName());
            this.adjustImageMargins(2, id);
            this.page2ProblemImage.setImageResource(id);
            this.page2ProblemImage.setVisibility(View.VISIBLE);
        } else {
            this.page2ProblemImage.setVisibility(View.GONE);
        }
        if (this.questions.get(this.questionOrder[index]).answerA != null && !this.questions.get(this.questionOrder[index]).answerA.equals("")) {
            this.page2OptionAText.setText( this.questions.get(this.questionOrder[index]).answerA);
        }
        if (this.questions.get(this.questionOrder[index]).answerB != null && !this.questions.get(this.questionOrder[index]).answerB.equals("")) {
            this.page2OptionBText.setText( this.questions.get(this.questionOrder[index]).answerB);
        }
        if (this.questions.get(this.questionOrder[index]).answerC != null && !this.questions.get(this.questionOrder[index]).answerC.equals("")) {
            this.page2OptionCText.setText(this.questions.get(this.questionOrder[index]).answerC);
        }
        if (this.questions.get(this.questionOrder[index]).answerD != null && !this.questions.get(this.questionOrder[index]).answerD.equals("")) {
            this.page2OptionDText.setText(this.questions.get(this.questionOrder[index]).answerD);
        }
        this.page2OptionAIcon.setBackgroundResource(R.drawable.icon_a);
        this.page2OptionBIcon.setBackgroundResource(R.drawable.icon_b);
        this.page2OptionCIcon.setBackgroundResource(R.drawable.icon_c);
        this.page2OptionDIcon.setBackgroundResource(R.drawable.icon_d);
        this.page2OptionAText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        this.page2OptionBText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        this.page2OptionCText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        this.page2OptionDText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        if (this.questions.get(this.questionOrder[index]).reserved2 != 0) {
            switch (this.questions.get(this.questionOrder[index]).result) {
                case 1: {
                    this.page2OptionAIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page2OptionAText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
                case 2: {
                    this.page2OptionBIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page2OptionBText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
                case 3: {
                    this.page2OptionCIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page2OptionCText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
                case 4: {
                    this.page2OptionDIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page2OptionDText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
            }
            switch (this.questions.get(this.questionOrder[index]).reserved1) {
                case 1: {
                    this.page2OptionAIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page2OptionAText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
                case 2: {
                    this.page2OptionBIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page2OptionBText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
                case 3: {
                    this.page2OptionCIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page2OptionCText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
                case 4: {
                    this.page2OptionDIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page2OptionDText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
            }
        }
    }

    /**
     * Fills questions for the subject type in AppConfig.mainType. The type_main filter is a LIKE
     * match, so a row is chosen when that column contains the digit of the type anywhere.
     */
    private void loadQuestions() {
        // The "Type" extra defaults to 0, which takes the preferring branch.
        this.examType = super.getIntent().getIntExtra("Type", 0);
        try {
            List<Subject> list;
            // Type 1 uses every question of the subject type.
            if (this.examType == 1) {
                list = Application.sdkHelper.selector(Subject.class).where("type_main", "like", "%" + AppConfig.mainType + "%").findAll();
            } else {
                // Otherwise the pool is limited to questions whose status column, named by
                // AppConfig.statusCol, is 0, meaning never answered.
                final WhereBuilder conditions = WhereBuilder.b();
                conditions.and("type_main", "like", "%" + AppConfig.mainType + "%");
                conditions.and(AppConfig.statusCol, "=", 0);
                list = Application.sdkHelper.selector(Subject.class).where(conditions).findAll();
                // Count of never-answered questions found, taken before any fallback.
                this.questionPoolSize = list.size();
                // Too few fresh questions for a full exam uses the whole pool instead. Example: 60
                // fresh rows with questionCount 100 reloads every row of the type.
                if (list.size() < this.questionCount) {
                    list = Application.sdkHelper.selector(Subject.class).where("type_main", "like", "%" + AppConfig.mainType + "%").findAll();
                }
            }
            // On a DbException this is skipped and questions keeps its earlier value.
            this.questions = list;
        } catch (DbException e) {}
    }

    /**
     * Same as bindPage1, but for page 3 and its widgets.
     */
    private void bindPage3(final int index) {
        if (this.questions.get(this.questionOrder[index]).type3 == 1) {
            this.page3ProblemTypeIcon.setBackgroundResource(R.drawable.subject_type2);
            this.page3OptionC.setVisibility(View.GONE);
            this.page3OptionD.setVisibility(View.GONE);
        } else {
            this.page3ProblemTypeIcon.setBackgroundResource(R.drawable.subject_type1);
            this.page3OptionC.setVisibility(View.VISIBLE);
            this.page3OptionD.setVisibility(View.VISIBLE);
        }
        if (this.questions.get(this.questionOrder[index]).question != null && !this.questions.get(this.questionOrder[index]).question.equals("")) {
            this.page3ProblemContent.setText(String.format("          %s", this.questions.get(this.questionOrder[index]).question));
        }
        if (this.questions.get(this.questionOrder[index]).type2 != 0) {
            final String s = this.questions.get(this.questionOrder[index]).img;
            final int id = this.getResources().getIdentifier(s, "drawable", this.getPackageName());
            this.adjustImageMargins(3, id);
            this.page3ProblemImage.setImageResource(id);
            this.page3ProblemImage.setVisibility(View.VISIBLE);
        } else {
            this.page3ProblemImage.setVisibility(View.GONE);
        }
        if (this.questions.get(this.questionOrder[index]).answerA != null && !this.questions.get(this.questionOrder[index]).answerA.equals("")) {
            this.page3OptionAText.setText(this.questions.get(this.questionOrder[index]).answerA);
        }
        if (this.questions.get(this.questionOrder[index]).answerB != null && !this.questions.get(this.questionOrder[index]).answerB.equals("")) {
            this.page3OptionBText.setText( this.questions.get(this.questionOrder[index]).answerB);
        }
        if (this.questions.get(this.questionOrder[index]).answerC != null && !this.questions.get(this.questionOrder[index]).answerC.equals("")) {
            this.page3OptionCText.setText(this.questions.get(this.questionOrder[index]).answerC);
        }
        if (this.questions.get(this.questionOrder[index]).answerD != null && !this.questions.get(this.questionOrder[index]).answerD.equals("")) {
            this.page3OptionDText.setText(this.questions.get(this.questionOrder[index]).answerD);
        }
        this.page3OptionAIcon.setBackgroundResource(R.drawable.icon_a);
        this.page3OptionBIcon.setBackgroundResource(R.drawable.icon_b);
        this.page3OptionCIcon.setBackgroundResource(R.drawable.icon_c);
        this.page3OptionDIcon.setBackgroundResource(R.drawable.icon_d);
        this.page3OptionAText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        this.page3OptionBText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        this.page3OptionCText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        this.page3OptionDText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        if (this.questions.get(this.questionOrder[index]).reserved2 != 0) {
            switch (this.questions.get(this.questionOrder[index]).result) {
                case 1: {
                    this.page3OptionAIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page3OptionAText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
                case 2: {
                    this.page3OptionBIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page3OptionBText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
                case 3: {
                    this.page3OptionCIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page3OptionCText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
                case 4: {
                    this.page3OptionDIcon.setBackgroundResource(R.drawable.icon_yes);
                    this.page3OptionDText.setTextColor( this.getResources().getColor(R.color.main_color));
                    break;
                }
            }
            switch (this.questions.get(this.questionOrder[index]).reserved1) {
                case 1: {
                    this.page3OptionAIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page3OptionAText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
                case 2: {
                    this.page3OptionBIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page3OptionBText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
                case 3: {
                    this.page3OptionCIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page3OptionCText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
                case 4: {
                    this.page3OptionDIcon.setBackgroundResource(R.drawable.icon_no);
                    this.page3OptionDText.setTextColor( this.getResources().getColor(R.color.color_no));
                    break;
                }
            }
        }
    }

    /**
     * Writes the answer columns of the question at currentPage; the column names come from
     * AppConfig. A database error is caught and ignored.
     */
    private void saveProgress() {
        try {
            // Only the listed columns are updated, so the collection columns are left alone.
            Application.sdkHelper.update(this.questions.get(this.questionOrder[this.currentPage]), AppConfig.yNumCol, AppConfig.wNumKey, AppConfig.wStatusCol, AppConfig.statusCol, AppConfig.wTimeCol);
        } catch (DbException e) {}
    }

    /**
     * Writes only the collect and collect-time columns of the current question. The button is
     * re-enabled once the save has been tried, failed or not.
     */
    private void saveCollection(final int status) {
        try {
            final Subject subject = Application.sdkHelper.findById(Subject.class, this.questions.get(this.questionOrder[this.currentPage]).id);
            subject.cStatus1 = status;
            Application.sdkHelper.update(this.questions.get(this.questionOrder[this.currentPage]), AppConfig.cStatusCol, AppConfig.cTimeCol);
        } catch (DbException e) {}
        this.collectionEnabled = true;
    }

    /**
     * Ends the exam: builds the wrong list, saves the score row and starts ExamResultActivity with
     * the time used and the counts. Callers close this activity afterwards.
     */
    private void finishExam() {
        // With no wrong answers no reserved1 can be set, so the loop is skipped.
        if (this.wrongCount != 0) {
            for (int i = 0; i < this.questionCount; ++i) {
                // Only questions answered wrongly in this exam have reserved1 set; unanswered ones
                // are not added.
                if (this.questions.get(this.questionOrder[i]).reserved1 != 0) {
                    AppConfig.wrongList.add( this.questions.get(this.questionOrder[i]));
                }
            }
        }
        // The score row is stored before the result screen starts.
        this.saveResult();
        this.intent.setClass(this, ExamResultActivity.class);
        // Seconds used. Example: 2700 - 2100 = 600.
        this.intent.putExtra("usetime", this.examDuration - this.remainingSeconds);
        this.intent.putExtra("yesnum", this.correctCount);
        this.intent.putExtra("nonum", this.wrongCount);
        this.startActivity(this.intent);
    }

    /**
     * Stores one ScoreInfo for this exam. Type 4 gives 2 points per correct answer and passes at
     * 45 correct, that is 90 points; other types give 1 point each and pass at 90 correct. Status
     * is 1 on a pass and 0 otherwise.
     */
    private void saveResult() {
        int status = 0;
        int score = 0;
        if (AppConfig.mainType == 4) {
            if (this.correctCount >= 45) {
                status = 1;
            }
            score = this.correctCount * 2;
        } else {
            if (this.correctCount >= 90) {
                status = 1;
            }
            score = this.correctCount;
        }
        // Creation time as formatted by AppUtils.
        final String s = AppUtils.formatNow();
        // Time used is written as mm:ss with the same padding as the clock. Example: 754 s gives
        // "12:34" and 65 s gives "01:05".
        final int n = this.examDuration - this.remainingSeconds;
        final int n2 = n / 60;
        final int n3 = n % 60;
        String format;
        if (n2 < 10) {
            if (n3 < 10) {
                format = String.format("0%d:0%d", n2, n3);
            } else {
                format = String.format("0%d:%d", n2, n3);
            }
        } else if (n3 < 10) {
            format = String.format("%d:0%d", n2, n3);
        } else {
            format = String.format("%d:%d", n2, n3);
        }
        try {
            final List<ScoreInfo> list = new ArrayList<ScoreInfo>();
            final ScoreInfo scoreInfo = new ScoreInfo();
            scoreInfo.score = score;
            scoreInfo.useTime = format;
            scoreInfo.createTime = s;
            scoreInfo.mainType = AppConfig.mainType;
            scoreInfo.status = status;
            scoreInfo.subjectNum = this.questionCount;
            scoreInfo.yNum = this.correctCount;
            scoreInfo.wNum = this.wrongCount;
            list.add(scoreInfo);
            // Saved as a one-element list; a database error is caught and the row is lost without
            // notice.
            Application.sdkHelper.save(list);
        } catch (DbException e) {}
    }

    /**
     * Plays the closing scale animation on the grid panel and hides it.
     */
    private void hideSelectPanel() {
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.my_scale_action2);
        this.selectPanel.startAnimation(loadAnimation);
        this.selectPanel.setVisibility(View.GONE);
    }

    /**
     * Asks before leaving without submitting. Confirming only closes this screen: no score row is
     * saved and no result screen starts, although answers given so far were already written by
     * saveProgress.
     */
    protected void showExitDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // Taps outside do not close the dialog; one of its two buttons must be used.
        alertDialog.setCanceledOnTouchOutside(false);
        final Window window = alertDialog.getWindow();
        // The custom layout is set on the dialog window after show().
        window.setContentView(R.layout.dialog_back_prompt);
        ((TextView) window.findViewById(R.id.text_prompt)).setText(String.format("还有%d道题没有做，确认退出吗？", this.questionCount - (this.correctCount + this.wrongCount)));
        final RelativeLayout relativeLayout = (RelativeLayout) window.findViewById(R.id.btn_dialog_continue);
        ((RelativeLayout) window.findViewById(R.id.btn_dialog_assignment)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                alertDialog.cancel();
                // The dialog is cancelled before the activity finishes.
                ExamActivity.this.finish();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Applies AppConfig.textSize and night mode to all three pages and the fixed bars, whatever
     * the type value. The unit 2 passed to setTextSize is TypedValue.COMPLEX_UNIT_SP, so the size
     * scales with the user's font setting.
     */
    @Override
    public void onSettingsChanged(final int type) {
        // All three pages get the size, because any of them can come into view.
        this.page1ProblemContent.setTextSize(2, AppConfig.textSize);
        this.page1OptionAText.setTextSize(2, AppConfig.textSize);
        this.page1OptionBText.setTextSize(2, AppConfig.textSize);
        this.page1OptionCText.setTextSize(2, AppConfig.textSize);
        this.page1OptionDText.setTextSize(2, AppConfig.textSize);
        this.page2ProblemContent.setTextSize(2, AppConfig.textSize);
        this.page2OptionAText.setTextSize(2, AppConfig.textSize);
        this.page2OptionBText.setTextSize(2, AppConfig.textSize);
        this.page2OptionCText.setTextSize(2, AppConfig.textSize);
        this.page2OptionDText.setTextSize(2, AppConfig.textSize);
        this.page3ProblemContent.setTextSize(2, AppConfig.textSize);
        this.page3OptionAText.setTextSize(2, AppConfig.textSize);
        this.page3OptionBText.setTextSize(2, AppConfig.textSize);
        this.page3OptionCText.setTextSize(2, AppConfig.textSize);
        this.page3OptionDText.setTextSize(2, AppConfig.textSize);
        // Night mode swaps backgrounds, icons and text colours on the fixed bars and the grid; the
        // answer colours set in bindPage are not changed.
        if (AppConfig.nightMode) {
            this.examLayout.setBackgroundColor( this.getResources().getColor(R.color.nightbg_black));
            this.selectGrid.setBackgroundColor( this.getResources().getColor(R.color.nightbg_black));
            this.infoLayout.setBackgroundResource(R.drawable.btn_shape4_bg);
            this.titleLayout.setBackgroundColor( this.getResources().getColor(R.color.nightbg_black));
            // The title line shows only in night mode.
            this.titleLineImage.setVisibility(View.VISIBLE);
            this.yesNumLayout.setBackgroundResource(R.drawable.btn_shape7_bg);
            this.noNumLayout.setBackgroundResource(R.drawable.btn_shape8_bg);
            this.moreIcon.setBackgroundResource(R.drawable.icon_more3);
            this.yesNumIcon.setImageResource(R.drawable.icon_right3);
            this.noNumIcon.setImageResource(R.drawable.icon_wrong3);
            this.backButton.setImageResource(R.drawable.btn_back1);
            this.yesCountText.setTextColor( this.getResources().getColor(R.color.black));
            this.noCountText.setTextColor( this.getResources().getColor(R.color.text_gray1));
            this.allCountText.setTextColor( this.getResources().getColor(R.color.text_gray1));
        } else {
            this.examLayout.setBackgroundColor( this.getResources().getColor(R.color.white));
            this.infoLayout.setBackgroundResource(R.drawable.btn_shape1_bg);
            this.selectGrid.setBackgroundColor( this.getResources().getColor(R.color.white));
            this.titleLayout.setBackgroundColor( this.getResources().getColor(R.color.main_color));
            this.titleLineImage.setVisibility(View.GONE);
            this.yesNumLayout.setBackgroundResource(R.drawable.btn_shape9_bg);
            this.noNumLayout.setBackgroundResource(R.drawable.btn_shape6_bg);
            this.moreIcon.setBackgroundResource(R.drawable.icon_more);
            this.yesNumIcon.setImageResource(R.drawable.icon_right1);
            this.noNumIcon.setImageResource(R.drawable.icon_wrong);
            this.backButton.setImageResource(R.drawable.btn_back);
            this.yesCountText.setTextColor( this.getResources().getColor(R.color.main_color));
            this.noCountText.setTextColor( this.getResources().getColor(R.color.white));
            this.allCountText.setTextColor( this.getResources().getColor(R.color.white));
        }
    }

    /**
     * Pause dialog. The timer is already stopped by the caller, and only the continue button
     * starts it again.
     */
    protected void showContinueDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_prompt);
        ((RelativeLayout) window.findViewById(R.id.btn_dialog_continue)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Resumes counting from the seconds left at the pause.
                ExamActivity.this.timerRunning = true;
                alertDialog.cancel();
            }
        });
    }

    /**
     * Type 1 is the manual submit and reports answered count and score. Any other type shows
     * the automatic prompt for too many wrong answers. Confirming starts the result screen, then
     * closes this activity.
     */
    protected void showSubmitDialog(final int type) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_queren);
        final TextView textView = (TextView) window.findViewById(R.id.text_prompt);
        if (type == 1) {
            // Answered count and score for the manual submit. Example: type 4 with 40 correct and
            // 3 wrong shows 43 of 50 and 80 points.
            textView.setText(String.format("您已完成了%d题（共%d题），考试得分%d分，确认交卷？", this.correctCount + this.wrongCount, this.questionCount, AppConfig.mainType == 4 ? this.correctCount * 2 : this.correctCount));
        } else {
            textView.setText("错题超过10分，自动提交试卷");
        }
        final RelativeLayout relativeLayout = (RelativeLayout) window.findViewById(R.id.btn_dialog_continue);
        ((RelativeLayout) window.findViewById(R.id.btn_dialog_assignment)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // finishExam runs before finish, so the result screen starts with the current
                // counts before this screen closes.
                ExamActivity.this.finishExam();
                alertDialog.cancel();
                ExamActivity.this.finish();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Routes every tap. Answer rows, problem images and buttons share ids across the three pages,
     * so one case serves each id and works on currentPage.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                this.showExitDialog();
                break;
            }
            case R.id.btn_collection: {
                // A tap while the flag is false does nothing.
                if (this.collectionEnabled) {
                    this.collectionEnabled = false;
                    // Toggles collection: the in-memory columns, the button look, the database row
                    // and the per-type totals all change together.
                    if (this.getQuestionInt("c_status", this.currentPage) == 0) {
                        MessageUtils.showToast(this, "收藏成功");
                        this.setQuestionField("c_status", this.currentPage, 1);
                        this.setQuestionField("c_time", this.currentPage, AppConfig.date);
                        this.collectionIcon.setImageResource(R.drawable.icon_collection_down);
                        this.collectionText.setText("已收藏");
                        this.collectionText.setTextColor( this.getResources().getColor(R.color.main_color));
                        this.saveCollection(1);
                        int a = this.questions.get(this.questionOrder[this.currentPage]).type1;
                        // Adds 1 to the collected total for the question's type1; removing a
                        // question subtracts 1 below.
                        AppUtils.updateCounts(a, 1, 0, 0);
                    } else {
                        MessageUtils.showToast(this, "已取消收藏");
                        this.setQuestionField("c_status", this.currentPage, 0);
                        this.setQuestionField("c_time", this.currentPage, 0);
                        this.collectionIcon.setImageResource(R.drawable.icon_collection_up);
                        this.collectionText.setText("收藏");
                        this.collectionText.setTextColor( this.getResources().getColor(R.color.text_gray1));
                        this.saveCollection(0);
                        int b = this.questions.get(this.questionOrder[this.currentPage]).type1;
                        AppUtils.updateCounts(b, -1, 0, 0);
                    }
                }
                break;
            }
            case R.id.btn_set: {
                // Sets AppConfig.autoNextOption to 1 before opening SetActivity.
                AppConfig.autoNextOption = 1;
                this.intent.setClass(this, SetActivity.class);
                this.startActivity(this.intent);
                break;
            }
            case R.id.img_problem1: {
                // Shows the image of the question at currentPage by its drawable name.
                this.intent.setClass(this, ImageActivity.class);
                this.intent.putExtra("imgname", this.questions.get(this.questionOrder[this.currentPage]).img);
                this.startActivity(this.intent);
                break;
            }
            case R.id.btn_end: {
                this.showSubmitDialog(1);
                break;
            }
            case R.id.btn_time: {
                // Stops the countdown until the continue button of the pause dialog is pressed.
                this.timerRunning = false;
                this.showContinueDialog();
                break;
            }
            // Option rows map to answer numbers B = 2, C = 3, D = 4 and A = 1, the same numbering
            // as Subject.result.
            case R.id.lay_answer_b1: {
                this.onAnswerSelected(2);
                break;
            }
            case R.id.lay_answer_c1: {
                this.onAnswerSelected(3);
                break;
            }
            case R.id.lay_answer_d1: {
                this.onAnswerSelected(4);
                break;
            }
            case R.id.lay_answer_a1: {
                this.onAnswerSelected(1);
                break;
            }
            case R.id.btn_lay_select: {
                // Refreshes the grid with the current position and the answer state before it is
                // shown.
                this.gridAdapter.setCurrentPosition(this.currentPage);
                this.gridAdapter.setQuestions(this.questions);
                this.gridAdapter.notifyDataSetChanged();
                final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.my_scale_action1);
                this.selectPanel.startAnimation(loadAnimation);
                this.selectPanel.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.lay_select: {
                this.hideSelectPanel();
                break;
            }
        }
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // initExam reads the annotated view fields, so it runs last.
        this.initExam();
    }

    /**
     * Cancelling the task stops further ticks from touching views after the activity is gone, and
     * cancelling the timer ends its thread.
     */
    protected void onDestroy() {
        this.clockTask.cancel();
        this.timer.cancel();
        super.onDestroy();
    }

    /**
     * Other keys and key events go to the superclass.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Back first closes an open question grid, otherwise it asks before leaving. It always
        // consumes the event.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if (this.selectPanel.getVisibility() == View.VISIBLE) {
                this.hideSelectPanel();
            } else {
                this.showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    // Reuses the three page views in rotation for all questions.
    public class ExamPagerAdapter extends PagerAdapter {
        /**
         * The three page views; no others are ever added to the pager.
         */
        public List<View> pageViews;

        public ExamPagerAdapter(final List<View> list) {
            this.pageViews = list;
        }

        /**
         * Views are left in the pager when a page leaves; instantiateItem removes and re-adds a
         * reused view instead.
         */
        public void destroyItem(final View view, final int n, final Object o) {
        }

        public void finishUpdate(final View view) {
        }

        /**
         * The pager has one page per question, while only three views exist.
         */
        public int getCount() {
            return ExamActivity.this.questionCount;
        }

        /**
         * Returns view n % 3 for position n, moving it to the new position. Example: position 3
         * reuses page 1, the view of position 0.
         */
        public Object instantiateItem(final View view, final int n) {
            final ViewPager viewPager = (ViewPager) view;
            // With all three views already attached, the reused view is taken out first so it is
            // never added twice.
            if (viewPager.getChildCount() == 3) {
                viewPager.removeView(this.pageViews.get(n % 3));
            }
            viewPager.addView(this.pageViews.get(n % 3), 0);
            return this.pageViews.get(n % 3);
        }

        /**
         * Pages are the views themselves, so an identity check finds them.
         */
        public boolean isViewFromObject(final View view, final Object o) {
            return view == o;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        public void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
        }

        /**
         * No pager state is saved, so a restored pager does not get its page back.
         */
        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(final View view) {
        }
    }

    /**
     * Keeps the bound pages, the position header and the collection button in step with the pager.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(final int n) {
        }

        public void onPageScrolled(final int n, final float n2, final int n3) {
        }

        /**
         * Runs for swipes, the auto-advance after an answer and grid jumps alike.
         */
        public void onPageSelected(final int currentIndex) {
            // Uses the new index directly, because currentPage still holds the old one here.
            ExamActivity.this.updatePages(currentIndex);
            final int n = currentIndex + 1;
            ExamActivity.this.allCountText.setText(String.format("%d/%d", n, ExamActivity.this.questionCount));
            // Set before updateCollectionButton, which reads currentPage.
            ExamActivity.this.currentPage = currentIndex;
            // On the last position a short toast is shown.
            if (n == ExamActivity.this.questionCount) {
                Toast.makeText(ExamActivity.this, "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9053\u9898\u4e86", Toast.LENGTH_SHORT).show();
            }
            // Reflects whether the newly shown question is collected.
            ExamActivity.this.updateCollectionButton();
        }
    }
}
