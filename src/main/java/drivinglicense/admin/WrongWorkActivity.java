/*
 * Shows the questions of AppConfig.wrongList one per page in a ViewPager that reuses three
 * inflated views, binding the visible question and its neighbours each time the page changes.
 * Per-question counters and the collect flag live in Subject fields picked by AppConfig.mainType,
 * and they are read and written through getRecordValue and setRecordValue. onCreate injects the
 * views first and then calls initViews, which loads the list, inflates the three pages, finds
 * their children and binds position 0. The grid panel jumps to a question by posting to handler.
 * The collect button toggles a flag and saves it through Application.sdkHelper. onSettingsChanged
 * reapplies text size and night colours at start and whenever SetActivity calls this registered
 * listener.
 */
package drivinglicense.admin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivinglicense.R;

import drivinglicense.adapter.QuestionGridAdapter;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.Subject;
import drivinglicense.utils.AppUtils;
import drivinglicense.utils.MessageUtils;
import drivinglicense.utils.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_wrong_work)
public class WrongWorkActivity extends BaseActivity implements SetActivity.OnSettingsChangedListener
{
    /**
     * Target question index taken from the last grid selection message; only the handler writes
     * it.
     */
    private int pageIndex = 0;

    /**
     * One Intent object serves every launch in onClick; setClass only swaps the target, so extras
     * put for one launch are still on it for the next.
     */
    private Intent intent;
    private List<View> pageViews;
    /**
     * Zero-based index into records of the question on screen. It is set in initViews and
     * onPageSelected and is read by the collect button, the grid panel and the image click.
     */
    private int currentPosition;
    private String subjectName;
    private String subjectType;


    /**
     * Title bar pieces whose colours and icons onSettingsChanged swaps between day and night.
     */
    @ViewInject(R.id.lay_title)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.img_line_title)
    private ImageView titleLineImage;
    @ViewInject(R.id.lay_yesnum)
    private LinearLayout yesNumLayout;
    @ViewInject(R.id.lay_nonum)
    private LinearLayout noNumLayout;
    @ViewInject(R.id.img_more)
    private ImageView moreImage;

    /**
     * Header indicators: noNumText is set to pageCount once, and allNumText shows the current
     * one-based position over pageCount.
     */
    @ViewInject(R.id.img_yesnum)
    private ImageView yesNumImage;
    @ViewInject(R.id.img_nonum)
    private ImageView noNumImage;
    @ViewInject(R.id.t_yesnum)
    private TextView yesNumText;
    @ViewInject(R.id.t_nonum)
    private TextView noNumText;
    @ViewInject(R.id.t_allum)
    private TextView allNumText;

    @ViewInject(R.id.btn_back) private ImageView backButton;
    @ViewInject(R.id.btn_set) private ImageView setButton;
    /**
     * Pager holding the three reused question views; its adapter and page listener are set up in
     * initPages and initViews.
     */
    @ViewInject(R.id.viewpager) private SuperViewPager viewPager;

    /**
     * The question grid panel: selectButtonLayout opens it, selectLayout is the panel itself, and
     * tapping the panel or pressing back hides it again.
     */
    @ViewInject(R.id.btn_lay_select) private LinearLayout selectButtonLayout;
    @ViewInject(R.id.lay_select) private LinearLayout selectLayout;
    @ViewInject(R.id.list_select) private GridView selectGrid;
    /**
     * Built in initViews from records and handler, and refreshed with the current position each
     * time the panel opens.
     */
    private QuestionGridAdapter selectAdapter;
    @ViewInject(R.id.lay_all_work) private RelativeLayout allWorkLayout;
    /**
     * Collect toggle; its icon, label and colour follow the c_status counter of the current
     * question.
     */
    @ViewInject(R.id.btn_collection) private LinearLayout collectionButtonLayout;
    @ViewInject(R.id.img_collection) private ImageView collectionImage;
    @ViewInject(R.id.t_collection) private TextView collectionText;

    /**
     * Receives page-jump requests; handler is handed to QuestionGridAdapter in initViews, and what
     * 3 carrying the target index in arg1 is the only message acted on.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == 3)
            {
                // Stored in pageIndex before the pager moves, so the jump target stays readable
                // after this message is recycled.
                pageIndex = msg.arg1;

                // When the pager starts on item 0 it is first moved to item 1 without animation,
                // then to the target; either move that changes the item fires onPageSelected,
                // which binds pages and updates the counter.
                if(currentPosition == 0)
                    viewPager.setCurrentItem(1, false);
                viewPager.setCurrentItem(pageIndex, false);
                // The panel closes after the jump so the newly bound question is visible.
                hideSelectPanel();
            }
        }
    };


    /**
     * Child views of pageView1, found once in initViews; sets 2 and 3 below mirror this for
     * pageView2 and pageView3 and are filled by bindSecondPage and bindThirdPage.
     */
    private ImageView problemTypeImage1;
    private TextView problemContentText1;
    private ImageView problemImage1;
    private ImageView answerAImage1;
    private TextView answerAText1;
    private ImageView answerBImage1;
    private TextView answerBText1;
    private LinearLayout answerCLayout1;
    private ImageView answerCImage1;
    private TextView answerCText1;
    private LinearLayout answerDLayout1;
    private ImageView answerDImage1;
    private TextView answerDText1;
    private LinearLayout explainLayout1;
    private TextView answerContentText1;
    private TextView explainText1;
    private TextView allYesCountText1;
    private TextView allNoCountText1;
    private TextView proportionText1;

    private ImageView problemTypeImage2;
    private TextView problemContentText2;
    private ImageView problemImage2;
    private ImageView answerAImage2;
    private TextView answerAText2;
    private ImageView answerBImage2;
    private TextView answerBText2;
    private LinearLayout answerCLayout2;
    private ImageView answerCImage2;
    private TextView answerCText2;
    private LinearLayout answerDLayout2;
    private ImageView answerDImage2;
    private TextView answerDText2;
    private LinearLayout explainLayout2;
    private TextView answerContentText2;
    private TextView explainText2;
    private TextView allYesCountText2;
    private TextView allNoCountText2;
    private TextView proportionText2;

    private ImageView problemTypeImage3;
    private TextView problemContentText3;
    private ImageView problemImage3;
    private ImageView answerAImage3;
    private TextView answerAText3;
    private ImageView answerBImage3;
    private TextView answerBText3;
    private LinearLayout answerCLayout3;
    private ImageView answerCImage3;
    private TextView answerCText3;
    private LinearLayout answerDLayout3;
    private ImageView answerDImage3;
    private TextView answerDText3;
    private LinearLayout explainLayout3;
    private TextView answerContentText3;
    private TextView explainText3;
    private TextView allYesCountText3;
    private TextView allNoCountText3;
    private TextView proportionText3;


    /**
     * The three reused page views; the question at position p is always shown in view p % 3, so
     * position 4 uses pageView2.
     */
    private View pageView1 = null;
    private View pageView2 = null;
    private View pageView3 = null;
    /**
     * Number of questions, copied from AppConfig.wrongList in initViews; the adapter's getCount
     * returns it and the last-page toast compares against it.
     */
    private int pageCount = 0;
    /**
     * When true, every bound question shows its correct answer and explanation whatever its
     * reserved2 value, and the chosen-wrong mark is skipped.
     */
    private boolean showAnswers = false;
    /**
     * Guards the collect button: cleared when a toggle starts and set back by uploadRecord, so a
     * second tap during the save is ignored.
     */
    private boolean collectEnabled = true;


    /**
     * Same list object as AppConfig.wrongList, assigned by loadRecords, so values written through
     * setRecordValue are seen by anything else holding that list.
     */
    private List<Subject> records = null;

    /**
     * Layout params of the three problem images, fetched once in initViews; setImageMargins
     * changes their margins in place and reapplies them.
     */
    private LinearLayout.LayoutParams problemLayoutParams1 = null;
    private LinearLayout.LayoutParams problemLayoutParams2 = null;
    private LinearLayout.LayoutParams problemLayoutParams3 = null;


    /**
     * Each record keeps separate counters per exam type, ending in 1 to 4, and AppConfig.mainType
     * picks which set is read. A mainType outside 1 to 4, or a field name not listed here,
     * returns 0. Callers cannot tell that apart from a stored 0.
     */
    private int getRecordValue(String fieldName, int index)
    {
        // Each case reads one numbered set of Subject fields; records must already be loaded and
        // index must lie inside it.
        switch (AppConfig.mainType)
        {
            case 1:
                if(fieldName.equals("c_status"))
                    return records.get(index).cStatus1;
                if(fieldName.equals("y_num"))
                    return records.get(index).yNum1;
                if(fieldName.equals("w_num"))
                    return records.get(index).wNum1;
                if(fieldName.equals("w_status"))
                    return records.get(index).wStatus1;
                if(fieldName.equals("status"))
                    return records.get(index).status1;
                break;
            case 2:
                if(fieldName.equals("c_status"))
                    return records.get(index).cStatus2;
                if(fieldName.equals("y_num"))
                    return records.get(index).yNum2;
                if(fieldName.equals("w_num"))
                    return records.get(index).wNum2;
                if(fieldName.equals("w_status"))
                    return records.get(index).wStatus2;
                if(fieldName.equals("status"))
                    return records.get(index).status2;
                break;
            case 3:
                if(fieldName.equals("c_status"))
                    return records.get(index).cStatus3;
                if(fieldName.equals("y_num"))
                    return records.get(index).yNum3;
                if(fieldName.equals("w_num"))
                    return records.get(index).wNum3;
                if(fieldName.equals("w_status"))
                    return records.get(index).wStatus3;
                if(fieldName.equals("status"))
                    return records.get(index).status3;
                break;
            case 4:
                if(fieldName.equals("c_status"))
                    return records.get(index).cStatus4;
                if(fieldName.equals("y_num"))
                    return records.get(index).yNum4;
                if(fieldName.equals("w_num"))
                    return records.get(index).wNum4;
                if(fieldName.equals("w_status"))
                    return records.get(index).wStatus4;
                if(fieldName.equals("status"))
                    return records.get(index).status4;
                break;
        }
        return 0;
    }

    /**
     * Sets side margins on one page's problem image from the drawable's aspect ratio, height
     * divided by width. An image 400 wide and 800 tall gives 2.0, above 1.5, so 300 px per side;
     * 400 by 600 gives exactly 1.5, which falls to the 200 px branch; a wide 800 by 400 image
     * gives 0.5 and gets 20 px. imageIndex 1 to 3 picks the page; any other value changes nothing.
     */
    private void setImageMargins(int imageIndex, int resId)
    {
        // The whole bitmap is decoded here only to read its size; the ImageView loads the same
        // resource again after this method returns.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        int bmpHeight = bitmap.getHeight();
        int bmpWidth = bitmap.getWidth();
        // Both sides are cast to float first, since integer division would turn 300 over 400 into
        // 0 and send every wider-than-tall image to the 20 px branch.
        float scale = (float) bmpHeight / (float) bmpWidth;

        switch (imageIndex)
        {
            case 1:
                if(scale > 1.5f)
                {
                    problemLayoutParams1.leftMargin = 300;
                    problemLayoutParams1.rightMargin = 300;
                }
                else if(scale > 0.7f)
                {
                    problemLayoutParams1.leftMargin = 200;
                    problemLayoutParams1.rightMargin = 200;
                }
                else
                {
                    problemLayoutParams1.leftMargin = 20;
                    problemLayoutParams1.rightMargin = 20;
                }

                // The edited params are set back on the view so the new margins are laid out.
                problemImage1.setLayoutParams(problemLayoutParams1);
                break;
            case 2:
                if(scale > 1.5f)
                {
                    problemLayoutParams2.leftMargin = 300;
                    problemLayoutParams2.rightMargin = 300;
                }
                else if(scale > 0.7f)
                {
                    problemLayoutParams2.leftMargin = 200;
                    problemLayoutParams2.rightMargin = 200;
                }
                else
                {
                    problemLayoutParams2.leftMargin = 20;
                    problemLayoutParams2.rightMargin = 20;
                }

                problemImage2.setLayoutParams(problemLayoutParams2);
                break;
            case 3:
                if(scale > 1.5f)
                {
                    problemLayoutParams3.leftMargin = 300;
                    problemLayoutParams3.rightMargin = 300;
                }
                else if(scale > 0.7f)
                {
                    problemLayoutParams3.leftMargin = 200;
                    problemLayoutParams3.rightMargin = 200;
                }
                else
                {
                    problemLayoutParams3.leftMargin = 20;
                    problemLayoutParams3.rightMargin = 20;
                }

                problemImage3.setLayoutParams(problemLayoutParams3);
                break;
        }
    }

    /**
     * Uses the same mainType selection as getRecordValue. "y_num" and "w_num" add value to the
     * stored count, while every other field is overwritten with value. An unknown field name or
     * mainType changes nothing. Note that getRecordValue cannot read back "c_time" or "w_time".
     */
    private void setRecordValue(String fieldName, int index, int value)
    {
        switch (AppConfig.mainType)
        {
            case 1:
                // The else-if chain means only one field changes per call; y_num and w_num add to
                // the stored count, so passing 0 for them leaves the count as it was.
                if(fieldName.equals("c_status"))
                    records.get(index).cStatus1 = value;
                else if(fieldName.equals("y_num"))
                    records.get(index).yNum1 += value;
                else if(fieldName.equals("w_num"))
                    records.get(index).wNum1 += value;
                else if(fieldName.equals("w_status"))
                    records.get(index).wStatus1 = value;
                else if(fieldName.equals("status"))
                    records.get(index).status1 = value;
                else if(fieldName.equals("c_time"))
                    records.get(index).cTime1 = value;
                else if(fieldName.equals("w_time"))
                    records.get(index).wTime1 = value;
                break;
            case 2:
                if(fieldName.equals("c_status"))
                    records.get(index).cStatus2 = value;
                else if(fieldName.equals("y_num"))
                    records.get(index).yNum2 += value;
                else if(fieldName.equals("w_num"))
                    records.get(index).wNum2 += value;
                else if(fieldName.equals("w_status"))
                    records.get(index).wStatus2 = value;
                else if(fieldName.equals("status"))
                    records.get(index).status2 = value;
                else if(fieldName.equals("c_time"))
                    records.get(index).cTime2 = value;
                else if(fieldName.equals("w_time"))
                    records.get(index).wTime2 = value;
                break;
            case 3:
                if(fieldName.equals("c_status"))
                    records.get(index).cStatus3 = value;
                else if(fieldName.equals("y_num"))
                    records.get(index).yNum3 += value;
                else if(fieldName.equals("w_num"))
                    records.get(index).wNum3 += value;
                else if(fieldName.equals("w_status"))
                    records.get(index).wStatus3 = value;
                else if(fieldName.equals("status"))
                    records.get(index).status3 = value;
                else if(fieldName.equals("c_time"))
                    records.get(index).cTime3 = value;
                else if(fieldName.equals("w_time"))
                    records.get(index).wTime3 = value;
                break;
            case 4:
                if(fieldName.equals("c_status"))
                    records.get(index).cStatus4 = value;
                else if(fieldName.equals("y_num"))
                    records.get(index).yNum4 += value;
                else if(fieldName.equals("w_num"))
                    records.get(index).wNum4 += value;
                else if(fieldName.equals("w_status"))
                    records.get(index).wStatus4 = value;
                else if(fieldName.equals("status"))
                    records.get(index).status4 = value;
                else if(fieldName.equals("c_time"))
                    records.get(index).cTime4 = value;
                else if(fieldName.equals("w_time"))
                    records.get(index).wTime4 = value;
                break;
        }
    }


    /**
     * Sets up the whole screen, and the order matters: records must be loaded before the adapter
     * and pageCount are set, the pages must be inflated before their children are looked up, and
     * the children must exist before anything binds or restyles them.
     */
    private void initViews()
    {
        // Registers this activity so SetActivity can call onSettingsChanged when the user changes
        // display settings.
        SetActivity.setListener(this);
        loadRecords();

        // The grid shares records and handler with this screen, so its selection messages arrive
        // at handler above.
        selectAdapter = new QuestionGridAdapter(this, records, handler, 0);
        selectGrid.setAdapter(selectAdapter);

        // pageCount equals records.size() because records is the same list.
        pageCount = AppConfig.wrongList.size();
        // The counter is one-based, so the first question reads 1/N; an empty list would read 1/0.
        allNumText.setText(String.format("%d/%d", 1, pageCount));
        noNumText.setText(String.format("%d", pageCount));

        // Created once here and reused for every activity launched from onClick.
        intent = new Intent();

        // pageView1 to pageView3 are null until this runs, so the findViewById calls below depend
        // on it.
        initPages();

        // All three pages inflate workview1, so each uses the same ids and is searched through its
        // own root view.
        problemTypeImage1 = (ImageView)pageView1.findViewById(R.id.img_problem_type1);
        problemContentText1 = (TextView)pageView1.findViewById(R.id.t_problem_content1);
        problemImage1 = (ImageView)pageView1.findViewById(R.id.img_problem1);
        answerAImage1 = (ImageView)pageView1.findViewById(R.id.img_answer_a1);
        answerAText1 = (TextView)pageView1.findViewById(R.id.t_answer_a1);
        answerBImage1 = (ImageView)pageView1.findViewById(R.id.img_answer_b1);
        answerBText1 = (TextView)pageView1.findViewById(R.id.t_answer_b1);
        answerCLayout1 = (LinearLayout)pageView1.findViewById(R.id.lay_answer_c1);
        answerCImage1 = (ImageView)pageView1.findViewById(R.id.img_answer_c1);
        answerCText1 = (TextView)pageView1.findViewById(R.id.t_answer_c1);
        answerDLayout1 = (LinearLayout)pageView1.findViewById(R.id.lay_answer_d1);
        answerDImage1 = (ImageView)pageView1.findViewById(R.id.img_answer_d1);
        answerDText1 = (TextView)pageView1.findViewById(R.id.t_answer_d1);
        explainLayout1 = (LinearLayout)pageView1.findViewById(R.id.lay_answer1);
        answerContentText1 = (TextView)pageView1.findViewById(R.id.t_answer_content1);
        explainText1 = (TextView)pageView1.findViewById(R.id.t_answer_explain1);
        allYesCountText1 = (TextView)pageView1.findViewById(R.id.t_allyescount01);
        allNoCountText1 = (TextView)pageView1.findViewById(R.id.t_allnocount01);
        proportionText1 = (TextView)pageView1.findViewById(R.id.t_allproportion01);

        problemTypeImage2 = (ImageView)pageView2.findViewById(R.id.img_problem_type1);
        problemContentText2 = (TextView)pageView2.findViewById(R.id.t_problem_content1);
        problemImage2 = (ImageView)pageView2.findViewById(R.id.img_problem1);
        answerAImage2 = (ImageView)pageView2.findViewById(R.id.img_answer_a1);
        answerAText2 = (TextView)pageView2.findViewById(R.id.t_answer_a1);
        answerBImage2 = (ImageView)pageView2.findViewById(R.id.img_answer_b1);
        answerBText2 = (TextView)pageView2.findViewById(R.id.t_answer_b1);
        answerCLayout2 = (LinearLayout)pageView2.findViewById(R.id.lay_answer_c1);
        answerCImage2 = (ImageView)pageView2.findViewById(R.id.img_answer_c1);
        answerCText2 = (TextView)pageView2.findViewById(R.id.t_answer_c1);
        answerDLayout2 = (LinearLayout)pageView2.findViewById(R.id.lay_answer_d1);
        answerDImage2 = (ImageView)pageView2.findViewById(R.id.img_answer_d1);
        answerDText2 = (TextView)pageView2.findViewById(R.id.t_answer_d1);
        explainLayout2 = (LinearLayout)pageView2.findViewById(R.id.lay_answer1);
        answerContentText2 = (TextView)pageView2.findViewById(R.id.t_answer_content1);
        explainText2 = (TextView)pageView2.findViewById(R.id.t_answer_explain1);
        allYesCountText2 = (TextView)pageView2.findViewById(R.id.t_allyescount01);
        allNoCountText2 = (TextView)pageView2.findViewById(R.id.t_allnocount01);
        proportionText2 = (TextView)pageView2.findViewById(R.id.t_allproportion01);

        problemTypeImage3 = (ImageView)pageView3.findViewById(R.id.img_problem_type1);
        problemContentText3 = (TextView)pageView3.findViewById(R.id.t_problem_content1);
        problemImage3 = (ImageView)pageView3.findViewById(R.id.img_problem1);
        answerAImage3 = (ImageView)pageView3.findViewById(R.id.img_answer_a1);
        answerAText3 = (TextView)pageView3.findViewById(R.id.t_answer_a1);
        answerBImage3 = (ImageView)pageView3.findViewById(R.id.img_answer_b1);
        answerBText3 = (TextView)pageView3.findViewById(R.id.t_answer_b1);
        answerCLayout3 = (LinearLayout)pageView3.findViewById(R.id.lay_answer_c1);
        answerCImage3 = (ImageView)pageView3.findViewById(R.id.img_answer_c1);
        answerCText3 = (TextView)pageView3.findViewById(R.id.t_answer_c1);
        answerDLayout3 = (LinearLayout)pageView3.findViewById(R.id.lay_answer_d1);
        answerDImage3 = (ImageView)pageView3.findViewById(R.id.img_answer_d1);
        answerDText3 = (TextView)pageView3.findViewById(R.id.t_answer_d1);
        explainLayout3 = (LinearLayout)pageView3.findViewById(R.id.lay_answer1);
        answerContentText3 = (TextView)pageView3.findViewById(R.id.t_answer_content1);
        explainText3 = (TextView)pageView3.findViewById(R.id.t_answer_explain1);
        allYesCountText3 = (TextView)pageView3.findViewById(R.id.t_allyescount01);
        allNoCountText3 = (TextView)pageView3.findViewById(R.id.t_allnocount01);
        proportionText3 = (TextView)pageView3.findViewById(R.id.t_allproportion01);

        // The casts hold only while each problem image's parent in workview1 is a LinearLayout;
        // setImageMargins edits these objects directly.
        problemLayoutParams1 = (LinearLayout.LayoutParams)problemImage1.getLayoutParams();
        problemLayoutParams2 = (LinearLayout.LayoutParams)problemImage2.getLayoutParams();
        problemLayoutParams3 = (LinearLayout.LayoutParams)problemImage3.getLayoutParams();

        // All three images carry the id img_problem1, so the single img_problem1 case in onClick
        // serves every page.
        problemImage1.setOnClickListener(this);
        problemImage2.setOnClickListener(this);
        problemImage3.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
        collectionButtonLayout.setOnClickListener(this);
        selectButtonLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);


        // The listener is attached only after the first item is set, so position 0 is bound by the
        // explicit updatePages(0) call rather than by onPageSelected.
        viewPager.setCurrentItem(0);
        currentPosition = 0;
        viewPager.setOnPageChangeListener(new PageChangeListener());
        updatePages(0);

        // Applies the current text size and colour mode once at start; onSettingsChanged does not
        // read its argument.
        onSettingsChanged(1);
        // Runs after currentPosition is 0, so the collect button reflects the first question.
        refreshCollectionButton();
    }

    /**
     * Inflates the three reusable pages from one layout with no parent, keeps them in pageViews in
     * index order 0 to 2, and attaches the adapter that hands them to the pager.
     */
    private void initPages()
    {
        pageViews = new ArrayList<View>();

        LayoutInflater inflater = getLayoutInflater();
        pageView1 = inflater.inflate(R.layout.workview1, null);
        pageView2 = inflater.inflate(R.layout.workview1, null);
        pageView3 = inflater.inflate(R.layout.workview1, null);

        pageViews.add(pageView1);
        pageViews.add(pageView2);
        pageViews.add(pageView3);

        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(vpAdapter);
    }


    /**
     * Reports pageCount pages but only ever returns the three views in views, picking
     * views.get(position % 3) for any position, so a page's content depends entirely on the last
     * bind call made for that view.
     */
    public class ViewPagerAdapter extends PagerAdapter
    {
        public List<View> views;

        public ViewPagerAdapter(List<View> views)
        {
            this.views = views;
        }

        @Override
        public void finishUpdate(View arg0)
        {}

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1)
        {}

        /**
         * Returning null gives the pager no adapter state to restore, so the position is not kept
         * by this adapter across recreation.
         */
        @Override
        public Parcelable saveState()
        {
            return null;
        }

        @Override
        public void startUpdate(View arg0)
        {}

        /**
         * Uses the older View-based signature, which ViewPager still calls through the default
         * PagerAdapter implementation.
         */
        @Override
        public Object instantiateItem(View arg0, int position)
        {
            ViewPager viewPager = ((ViewPager) arg0);
            // Once all three views are attached, the view being reused is detached first, because
            // a View can have only one parent and addView on an attached view throws
            // IllegalStateException.
            if(viewPager.getChildCount() == 3)
                viewPager.removeView(views.get(position % 3));
            // Returning the view itself as the page key is what isViewFromObject relies on.
            viewPager.addView(views.get(position % 3), 0);
            return views.get(position % 3);
        }

        /**
         * Left empty so views stay attached; instantiateItem detaches a view when it needs it for
         * another position.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2)
        {
        }

        @Override
        public int getCount()
        {
            // Read at call time from the outer field, so it always matches the pageCount set in
            // initViews.
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // Identity check matching instantiateItem, which returns the view itself as the key.
            return arg0 == arg1;
        }

        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }
    }


    /**
     * Keeps the counter, bound pages and collect button in step with the pager's selected
     * position.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageSelected(int selector)
        {
            // Binds the new position and both neighbours before the counter changes, using the
            // zero-based index.
            updatePages(selector);
            // Converts to one-based for display: index 4 shows 5/N, and currentPosition is set
            // back to 4 just below.
            selector += 1;
            allNumText.setText(String.format("%d/%d", selector, pageCount));
            currentPosition = selector - 1;

            // Shows a short toast when the last question is selected; it fires each time that page
            // is selected.
            if(selector == pageCount)
                Toast.makeText(WrongWorkActivity.this, "已经是最后一道题了", Toast.LENGTH_SHORT).show();

            // Must come after currentPosition is updated, since it reads the c_status counter of
            // that index.
            refreshCollectionButton();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {}

        @Override
        public void onPageScrollStateChanged(int arg0)
        {}
    }


    // The three recycled pages take turns: bind the current one and its neighbours
    private void updatePages(int position)
    {
        // Chooses which view holds position; the neighbours then land in the other two views by
        // the same modulo rule. At position 4, 4 % 3 is 1, so bindSecondPage gets 4, bindThirdPage
        // gets 5 if 5 is below pageCount, and bindFirstPage gets 3, matching views.get(p % 3) in
        // instantiateItem.
        int mainPage = position % 3;
        switch (mainPage)
        {
            case 0:
                bindFirstPage(position);

                // Bounds checks stop binding past either end of records; at position 0 only the
                // current page and position 1 are bound.
                if(position + 1 < pageCount)
                    bindSecondPage(position + 1);

                if(position - 1 >= 0)
                    bindThirdPage(position - 1);

                break;
            case 1:
                bindSecondPage(position);

                if(position + 1 < pageCount)
                    bindThirdPage(position + 1);

                if(position - 1 >= 0)
                    bindFirstPage(position - 1);
                break;
            case 2:
                bindThirdPage(position);

                if(position + 1 < pageCount)
                    bindFirstPage(position + 1);

                if(position - 1 >= 0)
                    bindSecondPage(position - 1);
                break;
        }
    }


    /**
     * Sets the collect button to its collected look when the current question's c_status counter
     * under the active mainType is non-zero, and to its plain look otherwise.
     */
    private void refreshCollectionButton()
    {
        if(getRecordValue("c_status", currentPosition) != 0)
        {
            collectionImage.setBackgroundResource(R.drawable.icon_collection_down);
            collectionText.setText("已收藏");
            collectionText.setTextColor(getResources().getColor(R.color.main_color));
        }
        else
        {
            collectionImage.setBackgroundResource(R.drawable.icon_collection_up);
            collectionText.setText("收藏");
            collectionText.setTextColor(getResources().getColor(R.color.text_gray1));
        }
    }


    /**
     * Fills pageView1 with the question at pos: type icon and answer letter, question text,
     * optional image, answer texts, answer marks, explanation and attempt counts. bindSecondPage
     * and bindThirdPage repeat this for the other two views.
     */
    private void bindFirstPage(int pos)
    {
        // type3 1 has only two choices. C and D are hidden, and the answer letter is A when
        // result is 1 and B for any other value.
        if(records.get(pos).type3 == 1)
        {
            problemTypeImage1.setBackgroundResource(R.drawable.subject_type2);

            if(records.get(pos).result == 1)
                answerContentText1.setText("A");
            else
                answerContentText1.setText("B");

            answerCLayout1.setVisibility(View.GONE);
            answerDLayout1.setVisibility(View.GONE);
        }
        else
        {
            problemTypeImage1.setBackgroundResource(R.drawable.subject_type1);

            // For other question types, a result outside 1 to 4 leaves the previous letter in
            // place.
            switch (records.get(pos).result)
            {
                case 1:
                    answerContentText1.setText("A");
                    break;
                case 2:
                    answerContentText1.setText("B");
                    break;
                case 3:
                    answerContentText1.setText("C");
                    break;
                case 4:
                    answerContentText1.setText("D");
                    break;
            }

            answerCLayout1.setVisibility(View.VISIBLE);
            answerDLayout1.setVisibility(View.VISIBLE);
        }

        // A null or empty question leaves whatever text this reused view showed last; the same
        // holds for the answer texts and the explanation below.
        if(records.get(pos).question != null && !records.get(pos).question.equals(""))
            problemContentText1.setText(String.format("             %s", records.get(pos).question));

        // A non-zero type2 shows an image whose drawable name is in img; getIdentifier returns 0
        // when no drawable has that name.
        if(records.get(pos).type2 != 0)
        {
            String imgName = records.get(pos).img;
            int imgId = getResources().getIdentifier(imgName, "drawable", getPackageName());

            // Margins are set before the image so both reach the same layout pass.
            setImageMargins(1, imgId);
            problemImage1.setImageResource(imgId);
            problemImage1.setVisibility(View.VISIBLE);
        }
        else
            problemImage1.setVisibility(View.GONE);

        if(records.get(pos).answerA != null && !records.get(pos).answerA.equals(""))
            answerAText1.setText(records.get(pos).answerA);

        if(records.get(pos).answerB != null && !records.get(pos).answerB.equals(""))
            answerBText1.setText(records.get(pos).answerB);

        if(records.get(pos).answerC != null && !records.get(pos).answerC.equals(""))
            answerCText1.setText(records.get(pos).answerC);

        if(records.get(pos).answerD != null && !records.get(pos).answerD.equals(""))
            answerDText1.setText(records.get(pos).answerD);

        // Every icon and text colour is reset first, because this view may still show marks from
        // the question it held before.
        answerAImage1.setBackgroundResource(R.drawable.icon_a);
        answerBImage1.setBackgroundResource(R.drawable.icon_b);
        answerCImage1.setBackgroundResource(R.drawable.icon_c);
        answerDImage1.setBackgroundResource(R.drawable.icon_d);

        answerAText1.setTextColor(getResources().getColor(R.color.text_gray1));
        answerBText1.setTextColor(getResources().getColor(R.color.text_gray1));
        answerCText1.setTextColor(getResources().getColor(R.color.text_gray1));
        answerDText1.setTextColor(getResources().getColor(R.color.text_gray1));

        // The correct choice, given by result, is marked when reserved2 is non-zero or showAnswers
        // is on; a result outside 1 to 4 marks nothing.
        if(records.get(pos).reserved2 != 0 || showAnswers)
        {
            switch (records.get(pos).result)
            {
                case 1:
                    answerAImage1.setBackgroundResource(R.drawable.icon_yes);
                    answerAText1.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case 2:
                    answerBImage1.setBackgroundResource(R.drawable.icon_yes);
                    answerBText1.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case 3:
                    answerCImage1.setBackgroundResource(R.drawable.icon_yes);
                    answerCText1.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case 4:
                    answerDImage1.setBackgroundResource(R.drawable.icon_yes);
                    answerDText1.setTextColor(getResources().getColor(R.color.main_color));
                    break;
            }
        }


        // The choice in reserved1 is marked afterwards, so if reserved1 equals result the wrong
        // mark replaces the correct one on that choice.
        if(records.get(pos).reserved2 != 0 && !showAnswers)
        {
            switch (records.get(pos).reserved1)
            {
                case 1:
                    answerAImage1.setBackgroundResource(R.drawable.icon_no);
                    answerAText1.setTextColor(getResources().getColor(R.color.color_no));
                    break;
                case 2:
                    answerBImage1.setBackgroundResource(R.drawable.icon_no);
                    answerBText1.setTextColor(getResources().getColor(R.color.color_no));
                    break;
                case 3:
                    answerCImage1.setBackgroundResource(R.drawable.icon_no);
                    answerCText1.setTextColor(getResources().getColor(R.color.color_no));
                    break;
                case 4:
                    answerDImage1.setBackgroundResource(R.drawable.icon_no);
                    answerDText1.setTextColor(getResources().getColor(R.color.color_no));
                    break;
            }
        }

        // The explanation block shows only when the correct answer is also marked above.
        if(records.get(pos).reserved2 == 0 && !showAnswers)
            explainLayout1.setVisibility(View.GONE);
        else
            explainLayout1.setVisibility(View.VISIBLE);

        if(records.get(pos).explain != null && !records.get(pos).explain.equals(""))
            explainText1.setText(records.get(pos).explain);

        // Total attempts as a float, so the division below is a float. With y_num 3 and w_num 1 it
        // shows 4 attempts and 1 wrong, and the rate is 3 / 4 = 0.75, shown as 75 in color_no;
        // y_num 2 and w_num 0 gives exactly 1.0, shown as 100 in main_color.
        float dsize1 = getRecordValue("y_num", pos) + getRecordValue("w_num", pos);
        allYesCountText1.setText(String.format("%.0f", dsize1));
        allNoCountText1.setText(String.format("%d", getRecordValue("w_num", pos)));

        // With no attempts the text is 0 and the colour is left as the previous question on this
        // view set it.
        if(dsize1 == 0)
            proportionText1.setText("0");
        else
        {
            float proportion = getRecordValue("y_num", pos) / dsize1;

            if(proportion == 1.0f)
                proportionText1.setTextColor(getResources().getColor(R.color.main_color));
            else
                proportionText1.setTextColor(getResources().getColor(R.color.color_no));

            proportionText1.setText(String.format("%.0f", proportion * 100));
        }
    }


    /**
     * Points records at the shared wrong-question list; no copy is made.
     */
    private void loadRecords()
    {
        records = AppConfig.wrongList;
    }


    /**
     * Same binding as bindFirstPage, written to the pageView2 views; updatePages calls it for
     * positions where p % 3 is 1 and for neighbours of the other two.
     */
    private void bindSecondPage(int pos)
    {
        if(records.get(pos).type3 == 1)
        {
            problemTypeImage2.setBackgroundResource(R.drawable.subject_type2);

            if(records.get(pos).result == 1)
                answerContentText2.setText("A");
            else
                answerContentText2.setText("B");

            answerCLayout2.setVisibility(View.GONE);
            answerDLayout2.setVisibility(View.GONE);
        }
        else
        {
            problemTypeImage2.setBackgroundResource(R.drawable.subject_type1);

            switch (records.get(pos).result)
            {
                case 1:
                    answerContentText2.setText("A");
                    break;
                case 2:
                    answerContentText2.setText("B");
                    break;
                case 3:
                    answerContentText2.setText("C");
                    break;
                case 4:
                    answerContentText2.setText("D");
                    break;
            }

            answerCLayout2.setVisibility(View.VISIBLE);
            answerDLayout2.setVisibility(View.VISIBLE);
        }

        if(records.get(pos).question != null && !records.get(pos).question.equals(""))
            problemContentText2.setText(String.format("             %s", records.get(pos).question));

        if(records.get(pos).type2 != 0)
        {
            String imgName = records.get(pos).img;
            int imgId = getResources().getIdentifier(imgName, "drawable", getPackageName());

            setImageMargins(2, imgId);
            problemImage2.setImageResource(imgId);
            problemImage2.setVisibility(View.VISIBLE);
        }
        else
            problemImage2.setVisibility(View.GONE);

        if(records.get(pos).answerA != null && !records.get(pos).answerA.equals(""))
            answerAText2.setText(records.get(pos).answerA);

        if(records.get(pos).answerB != null && !records.get(pos).answerB.equals(""))
            answerBText2.setText(records.get(pos).answerB);

        if(records.get(pos).answerC != null && !records.get(pos).answerC.equals(""))
            answerCText2.setText(records.get(pos).answerC);

        if(records.get(pos).answerD != null && !records.get(pos).answerD.equals(""))
            answerDText2.setText(records.get(pos).answerD);

        answerAImage2.setBackgroundResource(R.drawable.icon_a);
        answerBImage2.setBackgroundResource(R.drawable.icon_b);
        answerCImage2.setBackgroundResource(R.drawable.icon_c);
        answerDImage2.setBackgroundResource(R.drawable.icon_d);

        answerAText2.setTextColor(getResources().getColor(R.color.text_gray1));
        answerBText2.setTextColor(getResources().getColor(R.color.text_gray1));
        answerCText2.setTextColor(getResources().getColor(R.color.text_gray1));
        answerDText2.setTextColor(getResources().getColor(R.color.text_gray1));

        if(records.get(pos).reserved2 != 0 || showAnswers)
        {
            switch (records.get(pos).result)
            {
                case 1:
                    answerAImage2.setBackgroundResource(R.drawable.icon_yes);
                    answerAText2.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case 2:
                    answerBImage2.setBackgroundResource(R.drawable.icon_yes);
                    answerBText2.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case 3:
                    answerCImage2.setBackgroundResource(R.drawable.icon_yes);
                    answerCText2.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case 4:
                    answerDImage2.setBackgroundResource(R.drawable.icon_yes);
                    answerDText2.setTextColor(getResources().getColor(R.color.main_color));
                    break;
            }
        }

        if(records.get(pos).reserved2 != 0 && !showAnswers)
        {
            switch (records.get(pos).reserved1)
            {
                case 1:
                    answerAImage2.setBackgroundResource(R.drawable.icon_no);
                    answerAText2.setTextColor(getResources().getColor(R.color.color_no));
                    break;
                case 2:
                    answerBImage2.setBackgroundResource(R.drawable.icon_no);
                    answerBText2.setTextColor(getResources().getColor(R.color.color_no));
                    break;
                case 3:
                    answerCImage2.setBackgroundResource(R.drawable.icon_no);
                    answerCText2.setTextColor(getResources().getColor(R.color.color_no));
                    break;
                case 4:
                    answerDImage2.setBackgroundResource(R.drawable.icon_no);
                    answerDText2.setTextColor(getResources().getColor(R.color.color_no));
                    break;
            }
        }

        if(records.get(pos).reserved2 == 0 && !showAnswers)
            explainLayout2.setVisibility(View.GONE);
        else
            explainLayout2.setVisibility(View.VISIBLE);

        if(records.get(pos).explain != null && !records.get(pos).explain.equals(""))
            explainText2.setText(records.get(pos).explain);

        float dsize2 = getRecordValue("y_num", pos) + getRecordValue("w_num", pos);

        allYesCountText2.setText(String.format("%.0f", dsize2));
        allNoCountText2.setText(String.format("%d", getRecordValue("w_num", pos)));

        if(dsize2 == 0)
            proportionText2.setText("0");
        else
        {
            float proportion = getRecordValue("y_num", pos) / dsize2;

            if(proportion == 1.0f)
                proportionText2.setTextColor(getResources().getColor(R.color.main_color));
            else
                proportionText2.setTextColor(getResources().getColor(R.color.color_no));

            proportionText2.setText(String.format("%.0f", proportion * 100));
        }
    }


    /**
     * Plays the panel's closing animation and hides it; used after a grid jump and on back.
     */
    private void hideSelectPanel()
    {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.my_scale_action2);
        selectLayout.startAnimation(anim);
        selectLayout.setVisibility(View.GONE);
    }


    /**
     * Same binding as bindFirstPage, written to the pageView3 views; updatePages calls it for
     * positions where p % 3 is 2 and for neighbours of the other two.
     */
    private void bindThirdPage(int pos)
    {
        if(records.get(pos).type3 == 1)
        {
            problemTypeImage3.setBackgroundResource(R.drawable.subject_type2);

            if(records.get(pos).result == 1)
                answerContentText3.setText("A");
            else
                answerContentText3.setText("B");

            answerCLayout3.setVisibility(View.GONE);
            answerDLayout3.setVisibility(View.GONE);
        }
        else
        {
            problemTypeImage3.setBackgroundResource(R.drawable.subject_type1);

            switch (records.get(pos).result)
            {
                case 1:
                    answerContentText3.setText("A");
                    break;
                case 2:
                    answerContentText3.setText("B");
                    break;
                case 3:
                    answerContentText3.setText("C");
                    break;
                case 4:
                    answerContentText3.setText("D");
                    break;
            }

            answerCLayout3.setVisibility(View.VISIBLE);
            answerDLayout3.setVisibility(View.VISIBLE);
        }

        if(records.get(pos).question != null && !records.get(pos).question.equals(""))
            problemContentText3.setText(String.format("             %s", records.get(pos).question));

        if(records.get(pos).type2 != 0)
        {
            String imgName = records.get(pos).img;
            int imgId = getResources().getIdentifier(imgName, "drawable", getPackageName());

            setImageMargins(3, imgId);
            problemImage3.setImageResource(imgId);
            problemImage3.setVisibility(View.VISIBLE);
        }
        else
            problemImage3.setVisibility(View.GONE);

        if(records.get(pos).answerA != null && !records.get(pos).answerA.equals(""))
            answerAText3.setText(records.get(pos).answerA);

        if(records.get(pos).answerB != null && !records.get(pos).answerB.equals(""))
            answerBText3.setText(records.get(pos).answerB);

        if(records.get(pos).answerC != null && !records.get(pos).answerC.equals(""))
            answerCText3.setText(records.get(pos).answerC);

        if(records.get(pos).answerD != null && !records.get(pos).answerD.equals(""))
            answerDText3.setText(records.get(pos).answerD);

        answerAImage3.setBackgroundResource(R.drawable.icon_a);
        answerBImage3.setBackgroundResource(R.drawable.icon_b);
        answerCImage3.setBackgroundResource(R.drawable.icon_c);
        answerDImage3.setBackgroundResource(R.drawable.icon_d);

        answerAText3.setTextColor(getResources().getColor(R.color.text_gray1));
        answerBText3.setTextColor(getResources().getColor(R.color.text_gray1));
        answerCText3.setTextColor(getResources().getColor(R.color.text_gray1));
        answerDText3.setTextColor(getResources().getColor(R.color.text_gray1));

        if(records.get(pos).reserved2 != 0 || showAnswers)
        {
            switch (records.get(pos).result)
            {
                case 1:
                    answerAImage3.setBackgroundResource(R.drawable.icon_yes);
                    answerAText3.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case 2:
                    answerBImage3.setBackgroundResource(R.drawable.icon_yes);
                    answerBText3.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case 3:
                    answerCImage3.setBackgroundResource(R.drawable.icon_yes);
                    answerCText3.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case 4:
                    answerDImage3.setBackgroundResource(R.drawable.icon_yes);
                    answerDText3.setTextColor(getResources().getColor(R.color.main_color));
                    break;
            }
        }

        if(records.get(pos).reserved2 != 0 && !showAnswers)
        {
            switch (records.get(pos).reserved1)
            {
                case 1:
                    answerAImage3.setBackgroundResource(R.drawable.icon_no);
                    answerAText3.setTextColor(getResources().getColor(R.color.color_no));
                    break;
                case 2:
                    answerBImage3.setBackgroundResource(R.drawable.icon_no);
                    answerBText3.setTextColor(getResources().getColor(R.color.color_no));
                    break;
                case 3:
                    answerCImage3.setBackgroundResource(R.drawable.icon_no);
                    answerCText3.setTextColor(getResources().getColor(R.color.color_no));
                    break;
                case 4:
                    answerDImage3.setBackgroundResource(R.drawable.icon_no);
                    answerDText3.setTextColor(getResources().getColor(R.color.color_no));
                    break;
            }
        }

        if(records.get(pos).reserved2 == 0 && !showAnswers)
            explainLayout3.setVisibility(View.GONE);
        else
            explainLayout3.setVisibility(View.VISIBLE);

        if(records.get(pos).explain != null && !records.get(pos).explain.equals(""))
            explainText3.setText(records.get(pos).explain);

        float dsize3 = getRecordValue("y_num", pos) + getRecordValue("w_num", pos);

        allYesCountText3.setText(String.format("%.0f", dsize3));
        allNoCountText3.setText(String.format("%d", getRecordValue("w_num", pos)));

        if(dsize3 == 0)
            proportionText3.setText("0");
        else
        {
            float proportion = getRecordValue("y_num", pos) / dsize3;

            if(proportion == 1.0f)
                proportionText3.setTextColor(getResources().getColor(R.color.main_color));
            else
                proportionText3.setTextColor(getResources().getColor(R.color.color_no));

            proportionText3.setText(String.format("%.0f", proportion * 100));
        }
    }


    /**
     * collectEnabled is turned back on once the save has been tried, so a failed save does not
     * leave the collect button dead. operateNum is not read here.
     */
    private void uploadRecord(int operateNum)
    {
        try
        {
            // Saves the current question's record, passing along the two column names held in
            // AppConfig.cStatusCol and AppConfig.cTimeCol; a DbException is swallowed, so the
            // screen has already changed whether or not the save worked.
            Application.sdkHelper.update(records.get(currentPosition), AppConfig.cStatusCol, AppConfig.cTimeCol);
        }
        catch(DbException e)
        {}
        collectEnabled = true;
    }


    /**
     * Reapplies AppConfig.textSize in sp to the text on all three pages, since the neighbours may
     * come into view, and then swaps backgrounds, icons and title colours by AppConfig.nightMode.
     */
    @Override
    public void onSettingsChanged(int operateNum)
    {
        problemContentText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerAText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerBText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerCText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerDText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerContentText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        explainText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);

        problemContentText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerAText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerBText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerCText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerDText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerContentText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        explainText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);

        problemContentText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerAText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerBText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerCText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerDText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        answerContentText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);
        explainText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.textSize);

        // Each branch sets every view the other branch touches, so switching modes in either
        // direction leaves no leftover colours.
        if(AppConfig.nightMode)
        {
            allWorkLayout.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
            selectGrid.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
            explainLayout1.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
            explainLayout2.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
            explainLayout3.setBackgroundColor(getResources().getColor(R.color.nightbg_black));

            titleLayout.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
            titleLineImage.setVisibility(View.VISIBLE);
            yesNumLayout.setBackgroundResource(R.drawable.btn_shape7_bg);
            noNumLayout.setBackgroundResource(R.drawable.btn_shape8_bg);
            moreImage.setBackgroundResource(R.drawable.icon_more3);
            yesNumImage.setImageResource(R.drawable.icon_right3);
            noNumImage.setImageResource(R.drawable.icon_wrong3);

            backButton.setImageResource(R.drawable.btn_back1);
            setButton.setImageResource(R.drawable.btn_set1);

            yesNumText.setTextColor(getResources().getColor(R.color.black));
            noNumText.setTextColor(getResources().getColor(R.color.text_gray1));
            allNumText.setTextColor(getResources().getColor(R.color.text_gray1));
        }
        else
        {
            allWorkLayout.setBackgroundColor(getResources().getColor(R.color.white));
            selectGrid.setBackgroundColor(getResources().getColor(R.color.white));
            explainLayout1.setBackgroundColor(getResources().getColor(R.color.white));
            explainLayout2.setBackgroundColor(getResources().getColor(R.color.white));
            explainLayout3.setBackgroundColor(getResources().getColor(R.color.white));

            titleLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
            titleLineImage.setVisibility(View.GONE);
            yesNumLayout.setBackgroundResource(R.drawable.btn_shape5_bg);
            noNumLayout.setBackgroundResource(R.drawable.btn_shape6_bg);
            moreImage.setBackgroundResource(R.drawable.icon_more);
            yesNumImage.setImageResource(R.drawable.icon_right);
            noNumImage.setImageResource(R.drawable.icon_wrong);

            backButton.setImageResource(R.drawable.btn_back);
            setButton.setImageResource(R.drawable.btn_set);

            yesNumText.setTextColor(getResources().getColor(R.color.white));
            noNumText.setTextColor(getResources().getColor(R.color.white));
            allNumText.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Dispatches clicks for every view registered in initViews.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_problem1:
                // Opens the image screen with the current question's img name; any of the three
                // problem images leads here, since they share one id.
                intent.setClass(WrongWorkActivity.this, ImageActivity.class);
                intent.putExtra("imgname", records.get(currentPosition).img);
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_set:
                // autoNextOption is set before SetActivity opens, so that screen can tell where it
                // was launched from.
                AppConfig.autoNextOption = 1;
                intent.setClass(WrongWorkActivity.this, SetActivity.class);
                startActivity(intent);
                break;
            // The grid gets the current position and records and is redrawn before the panel is
            // shown, so it reflects the latest collect and answer state.
            case R.id.btn_lay_select:
                selectAdapter.setCurrentPosition(currentPosition);
                selectAdapter.setQuestions(records);
                selectAdapter.notifyDataSetChanged();

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.my_scale_action1);
                selectLayout.startAnimation(animation);
                selectLayout.setVisibility(View.VISIBLE);
                break;
            // A tap on the panel itself closes it with the same animation as hideSelectPanel.
            case R.id.lay_select:
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.my_scale_action2);
                selectLayout.startAnimation(anim);
                selectLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_collection:
                // While a toggle is in progress collectEnabled is false and further taps do
                // nothing.
                if(collectEnabled)
                {
                    collectEnabled = false;

                    // Toggles the collect status. Collecting stores status 1 and
                    // AppConfig.date, while removing it clears both to 0. The button is
                    // updated right away instead of through refreshCollectionButton.
                    if(getRecordValue("c_status", currentPosition) == 0)
                    {
                        MessageUtils.showToast(WrongWorkActivity.this, "收藏成功");
                        setRecordValue("c_status", currentPosition, 1);
                        // c_time stores AppConfig.date as an int in the mainType-selected time
                        // field.
                        setRecordValue("c_time", currentPosition, AppConfig.date);
                        collectionImage.setBackgroundResource(R.drawable.icon_collection_down);
                        collectionText.setText("已收藏");
                        collectionText.setTextColor(getResources().getColor(R.color.main_color));

                        uploadRecord(1);
                        // The count change is +1 on collect here and -1 on removal below. It is
                        // applied to the record's type1 after the save is attempted.
                        AppUtils.updateCounts(records.get(currentPosition).type1, 1, 0, 0);
                    }
                    else
                    {
                        MessageUtils.showToast(WrongWorkActivity.this, "已取消收藏");
                        setRecordValue("c_status", currentPosition, 0);
                        setRecordValue("c_time", currentPosition, 0);
                        collectionImage.setBackgroundResource(R.drawable.icon_collection_up);
                        collectionText.setText("收藏");
                        collectionText.setTextColor(getResources().getColor(R.color.text_gray1));

                        uploadRecord(0);
                        AppUtils.updateCounts(records.get(currentPosition).type1, -1, 0, 0);
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initViews();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is handled on key down only: an open grid panel is closed first, otherwise the
        // screen finishes; returning true stops the default back handling in both cases.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(selectLayout.getVisibility() == View.VISIBLE)
                hideSelectPanel();
            else
                finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
