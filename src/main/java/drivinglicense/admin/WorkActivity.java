/*
 * Runs a practice session over multiple-choice questions. It loads a filtered question list from
 * the xUtils database according to the intent extras and shows it in a ViewPager that reuses three
 * inflated page views. Taps on an option go from onClick to onAnswerSelected, which changes the
 * per-subject counters on the Subject object through setQuestionValue, writes them back and
 * rebinds the visible pages with preloadPages. State is shared through fields such as
 * currentIndex, reciteMode and the session right/wrong tallies, and through static AppConfig
 * values like mainType, adCounter and wrongList. initViews must run after view injection, and it
 * loads the questions before the grid adapter, the pager and the page widgets are set up. On
 * leaving, onPause saves progress and, for some practice types, openResult starts a result screen;
 * page changes may schedule interstitial ads.
 */
package drivinglicense.admin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivinglicense.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import drivinglicense.adapter.QuestionGridAdapter;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.Subject;
import drivinglicense.data.SubjectType;
import drivinglicense.data.SubjectTypeMore;
import drivinglicense.utils.AppUtils;
import drivinglicense.utils.MessageUtils;
import drivinglicense.utils.SuperViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The activity is also the settings listener registered with SetActivity and the listener for both
 * ad objects it creates. Its page widgets exist in three copies with the suffixes 1 to 3, one per
 * reused pager page, so any change to how one page looks has to be made in all three.
 */
@ContentView(R.layout.lay_work)
public class WorkActivity extends BaseActivity implements SetActivity.OnSettingsChangedListener,UnifiedBannerADListener,UnifiedInterstitialADListener {
	
	@ViewInject(R.id.lay_all_work) private RelativeLayout layAllWork;
	@ViewInject(R.id.btn_back) private ImageView btnBack;
	@ViewInject(R.id.viewpager) private SuperViewPager viewPager;
	@ViewInject(R.id.lay_mode_bg) private LinearLayout layModeBg;
	@ViewInject(R.id.btn_answermode) private TextView btnAnswerMode;
	@ViewInject(R.id.btn_recitemode) private TextView btnReciteMode;
	@ViewInject(R.id.btn_set) private ImageView btnSet;
	@ViewInject(R.id.btn_collection) private LinearLayout btnCollection;
	@ViewInject(R.id.img_collection) private ImageView imgCollection;
	@ViewInject(R.id.t_collection) private TextView tCollection;
	@ViewInject(R.id.t_yesnum) private TextView tYesNum;
	@ViewInject(R.id.t_nonum) private TextView tNoNum;
	@ViewInject(R.id.t_allum) private TextView tAllNum;
	@ViewInject(R.id.lay_title) private RelativeLayout layTitle;
	@ViewInject(R.id.img_line_title) private ImageView imgLineTitle;
	@ViewInject(R.id.lay_yesnum) private LinearLayout layYesNum;
	@ViewInject(R.id.lay_nonum) private LinearLayout layNoNum;
	@ViewInject(R.id.img_more) private ImageView imgMore;
	@ViewInject(R.id.img_yesnum) private ImageView imgYesNum;
	@ViewInject(R.id.img_nonum) private ImageView imgNoNum;
	@ViewInject(R.id.list_select) private GridView gridSelect;//选择题

// 项目配置

	//超过此时间后才展示广告
	private long lanching = 1612346400000L;

// 基本配置
	
	//题号选择适配器
	private QuestionGridAdapter adapter;
	// 用于跳转过渡
	private Intent intent;

	// 第一页的组件
	private ImageView problemTypeImage1;//图片
	private TextView problemContent1;//标题
	private ImageView problemImage1;//配图
	private LinearLayout answerALayout1;//选项A布局
	private ImageView answerAImage1;//选项A图片
	private TextView answerAText1;//选项A文本
	private LinearLayout answerBLayout1;//选项B布局
	private ImageView answerBImage1;//选项B图片
	private TextView answerBText1;//选项B文本
	private LinearLayout answerCLayout1;//选项C布局
	private ImageView answerCImage1;//选项C图片
	private TextView answerCText1;//选项C文本
	private LinearLayout answerDLayout1;//选项D布局
	private ImageView answerDImage1;//选项D图片
	private TextView answerDText1;//选项D文本
	private LinearLayout explainLayout1;//解析布局
	private TextView answerContent1;//选项
	private TextView answerExplain1;//解析
	/**
	 * Despite its name, the bind methods put the total of right and wrong attempts into this
	 * field, not the right count.
	 */
	private TextView allYesCount1;//共做对
	private TextView allNoCount1;//共做错
	private TextView allProportion1;//正确率

	// 第二页的组件
	private ImageView problemTypeImage2;
	/**
	 * The second and third sets mirror the first. They are found by the same IDs in their own
	 * inflated copies of one layout.
	 */
	private TextView problemContent2;
	private ImageView problemImage2;
	private LinearLayout answerALayout2;
	private ImageView answerAImage2;
	private TextView answerAText2;
	private LinearLayout answerBLayout2;
	private ImageView answerBImage2;
	private TextView answerBText2;
	private LinearLayout answerCLayout2;
	private ImageView answerCImage2;
	private TextView answerCText2;
	private LinearLayout answerDLayout2;
	private ImageView answerDImage2;
	private TextView answerDText2;
	private LinearLayout explainLayout2;
	private TextView answerContent2;
	private TextView answerExplain2;
	private TextView allYesCount2;
	private TextView allNoCount2;
	private TextView allProportion2;

	// 第三页的组件
	private ImageView problemTypeImage3;
	private TextView problemContent3;
	private ImageView problemImage3;
	private LinearLayout answerALayout3;
	private ImageView answerAImage3;
	private TextView answerAText3;
	private LinearLayout answerBLayout3;
	private ImageView answerBImage3;
	private TextView answerBText3;
	private LinearLayout answerCLayout3;
	private ImageView answerCImage3;
	private TextView answerCText3;
	private LinearLayout answerDLayout3;
	private ImageView answerDImage3;
	private TextView answerDText3;
	private LinearLayout explainLayout3;
	private TextView answerContent3;
	private TextView answerExplain3;
	private TextView allYesCount3;
	private TextView allNoCount3;
	private TextView allProportion3;

	// 配图的布局参数
	private LinearLayout.LayoutParams imageParams1 = null;
	/**
	 * applyImageMargins edits these objects in place and sets them on the view again, so margins
	 * from an earlier question stay until the next image is bound.
	 */
	private LinearLayout.LayoutParams imageParams2 = null;
	private LinearLayout.LayoutParams imageParams3 = null;
	
	// 是否是背题模式
	private boolean reciteMode = false;

	//滑至某题
	private int startIndex;
	// 界面总个数
	private int totalCount;
	//做对的题数
	private int yesCount = 0;
	//做错的题数
	private int noCount = 0;
	// 当前显示界面索引
	private int currentIndex;
	//做题时长
	private int useTime = 0;

	// 所有的题目
	private List<Subject> questions = null;
	//类别
	private int type1;
	/**
	 * Second filter from the intent. It is a type_1 value for practice types 2 to 5, and onPause
	 * uses it as the SubjectType or SubjectTypeMore row id for types 5 and 6.
	 */
	private int type2;
	/**
	 * Start position read from C_NUM in loadQuestions, 0 when the extra is absent.
	 */
	private int cNum = 0;
	//时长
	private int timeLimit = 0;
	/**
	 * Set once in initViews from System.currentTimeMillis and compared with lanching to decide
	 * whether banner and interstitial ads run in this session. Later page changes reuse the same
	 * value.
	 */
	private long startTime;
	//题类型3
	private String type3;

	//滑动
	private List<View> pageViews;
	//是否可以收藏变量
	private boolean collectEnabled = true;

// 广告
	//横幅广告容器
	ViewGroup bannerContainer;
	// 插屏广告
	private UnifiedInterstitialAD interstitialAD;
	/**
	 * loadInterstitialAD sets it and showInterstitialAD clears it, so each load allows at most one
	 * show.
	 */
	private boolean interstitialReady = false;
	// 广告位阈值配置
	private int[] adFlags = {1, 1, 2, 1, 1, 1, 1, 2, 1, 1};
	/**
	 * adFlags, adThresholds and adDelays are read at the same random index in
	 * maybeShowInterstitial. Each index is one rule: how many page changes must pass, whether an
	 * ad then follows (flag 1) and how many milliseconds to wait before showing it.
	 */
	private int[] adThresholds = {30, 25, 34,35,30,35,30,33,35,25};
	private int[] adDelays = {3500, 2500, 3500, 4500, 2500, 3000, 4000, 5000, 3500, 5000};

	// 横幅广告
	UnifiedBannerView bannerView;
	/**
	 * Kept so that onDestroy can cancel the task before cancelling usageTimer.
	 */
	private TimerTask usageTask;

// 题目区

	@ViewInject(R.id.lay_select) private LinearLayout laySelect;//题号选择面板
	/**
	 * Tapping this row opens the question-number panel laySelect. hideSelectPanel closes it again.
	 */
	@ViewInject(R.id.btn_lay_select) private LinearLayout btnLaySelect;

	//题号
	private int targetIndex = 0;
	/**
	 * Created with the default constructor while the activity is built, so it runs on the main
	 * thread. It is passed to QuestionGridAdapter, and only what 3 is handled, with a question
	 * index in arg1.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 3:
					targetIndex = msg.arg1;//那一题
					// When the pager is at 0 it is first moved to 1 without animation, so a jump
					// to 0 still produces a page change and onPageSelected rebinds the pages.
					if(currentIndex == 0){
						viewPager.setCurrentItem(1, false);//切换页
					}
					// A jump without animation. onPageSelected then binds the target and its
					// neighbours and updates the counter.
					viewPager.setCurrentItem(targetIndex, false);//切换指定页
					hideSelectPanel();
					break;
			}
		}
	};

	//计时
	private Timer usageTimer = new Timer();

	//第一页
	private View page1View = null;
	//第二页
	private View page2View = null;
	//第三页
	private View page3View = null;

	/**
	 * All per-page refresh runs through here. Each selection rebinds the three pages around the
	 * new index, updates the counter and the collection button, and may schedule an interstitial.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Binds from the index passed in and reads the data from questions, not from
			// currentIndex.
			preloadPages(index);
			// Shows a 1-based position: index 4 of 20 questions gives 5/20.
			tAllNum.setText(String.format("%d/%d", index + 1, totalCount));
			currentIndex = index;
			// index + 1 == totalCount is the last question. The toast appears each time that page
			// is selected.
			if (index + 1 == totalCount) {
				Toast.makeText(WorkActivity.this, "已经是最后一道题了", Toast.LENGTH_SHORT).show();
			}

			// Reads c_status at currentIndex, so it must come after the assignment above.
			updateCollectionButton();

			// Ads are only considered when the session started after lanching. Both values are
			// milliseconds from System.currentTimeMillis.
			if (startTime > lanching) {
				maybeShowInterstitial();
			}
		}
	}

	/**
	 * Reports totalCount pages but owns only the three views in views. Page p always uses views[p
	 * % 3], and preloadPages binds the content using the same modulo rule.
	 */
	public class PagesAdapter extends PagerAdapter {

		public List<View> views;

		public PagesAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// initViews sets totalCount before initPagers attaches this adapter, and the value
			// does not change afterwards.
			return totalCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This works because instantiateItem returns the view itself as the key object.
			return view == object;
		}
		//三个页面按位置循环复用
		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager pager = (ViewPager)container;
			// A view can have only one parent, and destroyItem leaves views attached. So once all
			// three are children, the view for this slot is detached before it is added again.
			if (pager.getChildCount() == 3) {
				pager.removeView(views.get(position % 3));
			}
			// Example: position 7 uses views[1], the same view as positions 1 and 4.
			pager.addView(views.get(position % 3), 0);
			return views.get(position % 3);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved. After recreation the pager starts from whatever initViews
			// sets.
			return null;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

	}

	//WIFI获取是否联网
	public static int getNetworkStatus(int type,Context context){
		// Maps an auto-play policy value to a play policy. 1 stays 1, 2 stays 2, and 0 gives 1
		// only while Wi-Fi is connected, otherwise 2. Any other input returns 0.
		if(type == 1){
			return 1;
		}
		else if (type == 0){
			// A null NetworkInfo is treated the same as Wi-Fi that is not connected.
			ConnectivityManager manage = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manage.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(info == null || !info.isConnected()){
				return 2;
			}else {
				return 1;
			}
		}else if( type == 2){
			return 2;
		}

		return 0;
	}

// 初始化区

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject view fields and the layout named in the class annotation. It must
		// run before initViews, which uses those fields.
		x.view().inject(this);
		initViews();
	}

	//得到问题的索引位置
	private int getQuestionValue(String flag, int index) {
		// Each question keeps a separate set of counters for each subject type 1 to 4, and
		// AppConfig.mainType picks the set. Any other subject type, or an unknown flag, returns
		// 0.
		switch (AppConfig.mainType) {
			// Example: with mainType 2, getQuestionValue("w_num", 5) returns
			// questions.get(5).wNum2. The flags c_time and w_time are not readable here and fall
			// through to 0.
			case 1: {
				if (flag.equals("c_status"))//是否收藏
					return questions.get(index).cStatus1;
				if (flag.equals("y_num"))//做对的次数
					return questions.get(index).yNum1;
				if (flag.equals("w_num"))//做错的次数
					return questions.get(index).wNum1;
				if (flag.equals("w_status"))//1/0记住错题
					return questions.get(index).wStatus1;
				if (flag.equals("status"))//该题是否做过
					return questions.get(index).status1;
				break;
			}
			case 2: {
				if (flag.equals("c_status"))
					return questions.get(index).cStatus2;
				if (flag.equals("y_num"))
					return questions.get(index).yNum2;
				if (flag.equals("w_num"))
					return questions.get(index).wNum2;
				if (flag.equals("w_status"))
					return questions.get(index).wStatus2;
				if (flag.equals("status"))
					return questions.get(index).status2;
				break;
			}
			case 3: {
				if (flag.equals("c_status"))
					return questions.get(index).cStatus3;
				if (flag.equals("y_num"))
					return questions.get(index).yNum3;
				if (flag.equals("w_num"))
					return questions.get(index).wNum3;
				if (flag.equals("w_status"))
					return questions.get(index).wStatus3;
				if (flag.equals("status"))
					return questions.get(index).status3;
				break;
			}
			case 4: {
				if (flag.equals("c_status"))
					return questions.get(index).cStatus4;
				if (flag.equals("y_num"))
					return questions.get(index).yNum4;
				if (flag.equals("w_num"))
					return questions.get(index).wNum4;
				if (flag.equals("w_status"))
					return questions.get(index).wStatus4;
				if (flag.equals("status"))
					return questions.get(index).status4;
				break;
			}
		}
		return 0;
	}

	//赋值
	private void setQuestionValue(String flag, int index, int value) {
		// y_num and w_num add value to the stored counter, while every other flag overwrites its
		// field, so callers pass 1 to count one attempt. An unknown flag or a mainType outside 1
		// to 4 changes nothing. Only the in-memory Subject changes; saveAnswerRecord or
		// saveCollectStatus writes it to the database.
		switch (AppConfig.mainType) {
			case 1: {
				if (flag.equals("c_status"))
					questions.get(index).cStatus1 = value;
				else if (flag.equals("y_num"))
					questions.get(index).yNum1 += value;
				else if (flag.equals("w_num"))
					questions.get(index).wNum1 += value;
				else if (flag.equals("w_status"))
					questions.get(index).wStatus1 = value;
				else if (flag.equals("status"))
					questions.get(index).status1 = value;
				else if (flag.equals("c_time"))
					questions.get(index).cTime1 = value;
				else if (flag.equals("w_time"))
					questions.get(index).wTime1 = value;
				break;
			}
			case 2: {
				if (flag.equals("c_status"))
					questions.get(index).cStatus2 = value;
				else if (flag.equals("y_num"))
					questions.get(index).yNum2 += value;
				else if (flag.equals("w_num"))
					questions.get(index).wNum2 += value;
				else if (flag.equals("w_status"))
					questions.get(index).wStatus2 = value;
				else if (flag.equals("status"))
					questions.get(index).status2 = value;
				else if (flag.equals("c_time"))
					questions.get(index).cTime2 = value;
				else if (flag.equals("w_time"))
					questions.get(index).wTime2 = value;
				break;
			}
			case 3: {
				if (flag.equals("c_status"))
					questions.get(index).cStatus3 = value;
				else if (flag.equals("y_num"))
					questions.get(index).yNum3 += value;
				else if (flag.equals("w_num"))
					questions.get(index).wNum3 += value;
				else if (flag.equals("w_status"))
					questions.get(index).wStatus3 = value;
				else if (flag.equals("status"))
					questions.get(index).status3 = value;
				else if (flag.equals("c_time"))
					questions.get(index).cTime3 = value;
				else if (flag.equals("w_time"))
					questions.get(index).wTime3 = value;
				break;
			}
			case 4: {
				if (flag.equals("c_status"))
					questions.get(index).cStatus4 = value;
				else if (flag.equals("y_num"))
					questions.get(index).yNum4 += value;
				else if (flag.equals("w_num"))
					questions.get(index).wNum4 += value;
				else if (flag.equals("w_status"))
					questions.get(index).wStatus4 = value;
				else if (flag.equals("status"))
					questions.get(index).status4 = value;
				else if (flag.equals("c_time"))
					questions.get(index).cTime4 = value;
				else if (flag.equals("w_time"))
					questions.get(index).wTime4 = value;
				break;
			}
		}
	}

	/**
	 * Builds the screen in a fixed order. loadQuestions must fill questions before the grid
	 * adapter, totalCount and the pager use them. initPagers must inflate the three pages before
	 * their widgets are looked up, and those widgets must exist before the listeners, preloadPages
	 * and onSettingsChanged touch them.
	 */
	private void initViews() {

		// Recorded before any ad code, because both the banner check and the interstitial check
		// compare it with lanching.
		startTime = System.currentTimeMillis();
		// Starts counting seconds right away. useTime is the value openResult reports.
		startUsageTimer();//计时

		// 清空错题本
		if(AppConfig.wrongList != null) {
			// AppConfig.wrongList is static and shared. Clearing it here keeps wrong questions
			// from an earlier session out of the list that openResult fills.
			AppConfig.wrongList.clear();
		}

		// 初始化插屏广告
		interstitialAD = createInterstitialAD();
		// 设置视频选项及最小和最大时长
		configureVideoOption();
		// 加载插屏广告
		interstitialAD.loadAD();

		// 横幅广告容器
		bannerContainer = this.findViewById(R.id.bannerContainer);
		//引用广告
		if (startTime > lanching) {
			createBannerAD().loadAD();
		}

		//修改字号
		SetActivity.setListener(this);

		//添加题库
		loadQuestions();
		// C_NUM from getIntent() is the question to open on, as a 0-based index.
		startIndex = cNum;
		//题号选择列表
		adapter = new QuestionGridAdapter(this, questions,handler,startIndex);
		gridSelect.setAdapter(adapter);

		// 设置页数
		totalCount = questions.size();
		// Set directly because onPageSelected does not run for the first page. For example,
		// startIndex 0 of 50 shows 1/50.
		tAllNum.setText(String.format("%d/%d", startIndex + 1, totalCount));

		//跳转用的Intent
		intent = new Intent();
		//初始化页面
		initPagers();


		// 第一页控件初始化
		problemTypeImage1 = page1View.findViewById(R.id.img_problem_type1);//图片
		problemContent1 = page1View.findViewById(R.id.t_problem_content1);//标题
		problemImage1 = page1View.findViewById(R.id.img_problem1);//配图
		answerALayout1 = page1View.findViewById(R.id.lay_answer_a1);//选项A布局
		answerAImage1 = page1View.findViewById(R.id.img_answer_a1);//选项A图片
		answerAText1 = page1View.findViewById(R.id.t_answer_a1);//选项A文本
		answerBLayout1 = page1View.findViewById(R.id.lay_answer_b1);//选项B布局
		answerBImage1 = page1View.findViewById(R.id.img_answer_b1);//选项B图片
		answerBText1 = page1View.findViewById(R.id.t_answer_b1);//选项B文本
		answerCLayout1 = page1View.findViewById(R.id.lay_answer_c1);//选项C布局
		answerCImage1 = page1View.findViewById(R.id.img_answer_c1);//选项C图片
		answerCText1 = page1View.findViewById(R.id.t_answer_c1);//选项C文本
		answerDLayout1 = page1View.findViewById(R.id.lay_answer_d1);//选项D布局
		answerDImage1 = page1View.findViewById(R.id.img_answer_d1);//选项D图片
		answerDText1 = page1View.findViewById(R.id.t_answer_d1);//选项D文本
		explainLayout1 = page1View.findViewById(R.id.lay_answer1);//解析布局
		answerContent1 = page1View.findViewById(R.id.t_answer_content1);
		answerExplain1 = page1View.findViewById(R.id.t_answer_explain1);//解析
		allYesCount1 = page1View.findViewById(R.id.t_allyescount01);//共做对
		allNoCount1 = page1View.findViewById(R.id.t_allnocount01);//共做错
		allProportion1 = page1View.findViewById(R.id.t_allproportion01);//正确

		// 第二页控件初始化
		problemTypeImage2 = page2View.findViewById(R.id.img_problem_type1);
		// Same IDs as page one, looked up on page2View. Because the IDs repeat across pages,
		// onClick cannot tell which page was tapped and always acts on currentIndex.
		problemContent2 = page2View.findViewById(R.id.t_problem_content1);
		problemImage2 = page2View.findViewById(R.id.img_problem1);
		answerALayout2 = page2View.findViewById(R.id.lay_answer_a1);
		answerAImage2 = page2View.findViewById(R.id.img_answer_a1);
		answerAText2 = page2View.findViewById(R.id.t_answer_a1);
		answerBLayout2 = page2View.findViewById(R.id.lay_answer_b1);
		answerBImage2 = page2View.findViewById(R.id.img_answer_b1);
		answerBText2 = page2View.findViewById(R.id.t_answer_b1);
		answerCLayout2 = page2View.findViewById(R.id.lay_answer_c1);
		answerCImage2 = page2View.findViewById(R.id.img_answer_c1);
		answerCText2 = page2View.findViewById(R.id.t_answer_c1);
		answerDLayout2 = page2View.findViewById(R.id.lay_answer_d1);
		answerDImage2 = page2View.findViewById(R.id.img_answer_d1);
		answerDText2 = page2View.findViewById(R.id.t_answer_d1);
		explainLayout2 = page2View.findViewById(R.id.lay_answer1);
		answerContent2 = page2View.findViewById(R.id.t_answer_content1);
		answerExplain2 = page2View.findViewById(R.id.t_answer_explain1);
		allYesCount2 = page2View.findViewById(R.id.t_allyescount01);
		allNoCount2 = page2View.findViewById(R.id.t_allnocount01);
		allProportion2 = page2View.findViewById(R.id.t_allproportion01);

		// 第三页控件初始化
		problemTypeImage3 = page3View.findViewById(R.id.img_problem_type1);
		problemContent3 = page3View.findViewById(R.id.t_problem_content1);
		problemImage3 = page3View.findViewById(R.id.img_problem1);
		answerALayout3 = page3View.findViewById(R.id.lay_answer_a1);
		answerAImage3 = page3View.findViewById(R.id.img_answer_a1);
		answerAText3 = page3View.findViewById(R.id.t_answer_a1);
		answerBLayout3 = page3View.findViewById(R.id.lay_answer_b1);
		answerBImage3 = page3View.findViewById(R.id.img_answer_b1);
		answerBText3 = page3View.findViewById(R.id.t_answer_b1);
		answerCLayout3 = page3View.findViewById(R.id.lay_answer_c1);
		answerCImage3 = page3View.findViewById(R.id.img_answer_c1);
		answerCText3 = page3View.findViewById(R.id.t_answer_c1);
		answerDLayout3 = page3View.findViewById(R.id.lay_answer_d1);
		answerDImage3 = page3View.findViewById(R.id.img_answer_d1);
		answerDText3 = page3View.findViewById(R.id.t_answer_d1);
		explainLayout3 = page3View.findViewById(R.id.lay_answer1);
		answerContent3 = page3View.findViewById(R.id.t_answer_content1);
		answerExplain3 = page3View.findViewById(R.id.t_answer_explain1);
		allYesCount3 = page3View.findViewById(R.id.t_allyescount01);
		allNoCount3 = page3View.findViewById(R.id.t_allnocount01);
		allProportion3 = page3View.findViewById(R.id.t_allproportion01);

		// 配图的布局参数，用于调整边距
		imageParams1 = (LinearLayout.LayoutParams) problemImage1.getLayoutParams();
		// Taken after the views are found. applyImageMargins changes these objects and sets them
		// on the images again.
		imageParams2 = (LinearLayout.LayoutParams) problemImage2.getLayoutParams();
		imageParams3 = (LinearLayout.LayoutParams) problemImage3.getLayoutParams();

		// 第一页点击事件初始化
		answerALayout1.setOnClickListener(this);
		// Answer rows on all three pages share the activity as their listener. onClick maps their
		// shared IDs to choices 1 to 4.
		answerBLayout1.setOnClickListener(this);
		answerCLayout1.setOnClickListener(this);
		answerDLayout1.setOnClickListener(this);

		// 第二页点击事件初始化
		answerALayout2.setOnClickListener(this);
		answerBLayout2.setOnClickListener(this);
		answerCLayout2.setOnClickListener(this);
		answerDLayout2.setOnClickListener(this);

		// 第三页点击事件初始化
		answerALayout3.setOnClickListener(this);
		answerBLayout3.setOnClickListener(this);
		answerCLayout3.setOnClickListener(this);
		answerDLayout3.setOnClickListener(this);


		// The three images share one ID, so tapping any of them opens the image of the question at
		// currentIndex.
		problemImage1.setOnClickListener(this);
		problemImage2.setOnClickListener(this);
		problemImage3.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnSet.setOnClickListener(this);
		btnAnswerMode.setOnClickListener(this);
		btnReciteMode.setOnClickListener(this);
		btnCollection.setOnClickListener(this);
		btnLaySelect.setOnClickListener(this);
		laySelect.setOnClickListener(this);

		// 滑动切换页面
		viewPager.setCurrentItem(startIndex);
		// setCurrentItem above runs before the listener below is attached, so no onPageSelected
		// fires for the start page. This assignment and the explicit preloadPages call do that
		// work instead.
		currentIndex = startIndex;
		viewPager.setOnPageChangeListener(new PageChangeListener());

		// 预加载
		preloadPages(startIndex);

		// 初始化文字信息
		onSettingsChanged(1);

		// 加载横幅广告
		if (startTime > lanching) {
			// Only for sessions that started after lanching; see startTime.
			showBannerAD();
		}

	}

// 逻辑区

	private void applyImageMargins(String imgName, int layoutVersionType, int imageID) {
		// Decodes the whole drawable only to read its size, each time a page with an image is
		// bound.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageID);
		// scale is height divided by width. A 400x300 image (width x height) gives 0.75 and
		// 200-pixel side margins, 300x600 gives 2.0 and 300, and 600x300 gives 0.5 and 20.
		float scale = (float) bitmap.getHeight() / bitmap.getWidth();

		// layoutVersionType picks which page's params and image change, 1 to 3. Any other value
		// leaves every page unchanged.
		switch (layoutVersionType) {
			case 1:
				// Taller images get wider side margins, so they are drawn narrower. The margins
				// are in pixels, not dp.
				if (scale > 1.5f) {
					imageParams1.leftMargin = 300;
					imageParams1.rightMargin = 300;
				} else if (scale > 0.7f) {
					imageParams1.leftMargin = 200;
					imageParams1.rightMargin = 200;
				} else {
					imageParams1.leftMargin = 20;
					imageParams1.rightMargin = 20;
				}
				problemImage1.setLayoutParams(imageParams1);
				break;
			case 2:
				if (scale > 1.5f) {
					imageParams2.leftMargin = 300;
					imageParams2.rightMargin = 300;
				} else if (scale > 0.7f) {
					imageParams2.leftMargin = 200;
					imageParams2.rightMargin = 200;
				} else {
					imageParams2.leftMargin = 20;
					imageParams2.rightMargin = 20;
				}
				problemImage2.setLayoutParams(imageParams2);
				break;
			case 3:
				if (scale > 1.5f) {
					imageParams3.leftMargin = 300;
					imageParams3.rightMargin = 300;
				} else if (scale > 0.7f) {
					imageParams3.leftMargin = 200;
					imageParams3.rightMargin = 200;
				} else {
					imageParams3.leftMargin = 20;
					imageParams3.rightMargin = 20;
				}
				problemImage3.setLayoutParams(imageParams3);
				break;
		}
	}


	//初始化第一二三个页面
	private void initPagers() {
		// Rebuilt on each call. The adapter keeps this list, and PagesAdapter.instantiateItem
		// indexes it by position % 3.
		pageViews = new ArrayList<>();

		LayoutInflater inflater = getLayoutInflater();

		// Inflated without a parent. The pager attaches them later in instantiateItem.
		page1View = inflater.inflate(R.layout.workview1, null);
		page2View = inflater.inflate(R.layout.workview1, null);
		page3View = inflater.inflate(R.layout.workview1, null);

		pageViews.add(page1View);
		pageViews.add(page2View);
		pageViews.add(page3View);

		// Attaching the adapter makes the pager ask for totalCount and create pages, so totalCount
		// must already be set.
		viewPager.setAdapter(new PagesAdapter(pageViews));
	}

	//选择答案
	private void onAnswerSelected(int result) {
		// Type totals are updated before the status flags change. On a first answer the question
		// counts as done, and as wrong when the choice misses. On a repeat answer only a new wrong
		// choice is added. A correct retry on a question already marked wrong removes it from the
		// wrong total when AppConfig.tfWrong is set.
		// 背题模式下或本次已答过的题，不再计数
		if (reciteMode || questions.get(currentIndex).reserved2 != 0) {
			// reserved2 is set to 1 below after the first answer in this session, so each question
			// counts once. Recite mode never counts.
			return;
		}
		// status 0 means the question was never answered in the current subject type, so this
		// attempt also counts as done.
		if (getQuestionValue("status", currentIndex) == 0) {
			if (questions.get(currentIndex).result == result) {
				// The calls in this file pass the collect change as the second argument, the
				// wrong-answer change as the third and the first-answer change as the fourth. Here
				// a first correct answer passes 0, 0, 1.
				AppUtils.updateCounts(questions.get(currentIndex).type1, 0, 0, 1);
			} else {
				AppUtils.updateCounts(questions.get(currentIndex).type1, 0, 1, 1);
			}
		} else if (getQuestionValue("w_status", currentIndex) == 0) {
			// The question was answered before but is not on the wrong list. Only a wrong choice
			// changes the totals, adding one wrong.
			if (questions.get(currentIndex).result != result) {
				AppUtils.updateCounts(questions.get(currentIndex).type1, 0, 1, 0);
			}
		} else if (questions.get(currentIndex).result == result) {
			// tfWrong decides whether a correct retry takes the question off the wrong list. The
			// same flag clears w_status and w_time further down, so the total and the flags change
			// together.
			if (AppConfig.tfWrong) {
				AppUtils.updateCounts(questions.get(currentIndex).type1, 0, -1, 0);
			}
		}

		if (!reciteMode) {
			startIndex = currentIndex;

			if (questions.get(currentIndex).reserved2 == 0) {
				if (questions.get(currentIndex).result==result) {
					// yesCount and noCount are session tallies shown in the header and sent to the
					// result screen. y_num and w_num are the stored lifetime counters.
					yesCount++;
					setQuestionValue("y_num", currentIndex, 1);//记对
					if(AppConfig.tfWrong){
						setQuestionValue("w_status", currentIndex, 0);//错题
						setQuestionValue("w_time", currentIndex, 0);//时间
					}
				} else {
					noCount++;
					setQuestionValue("w_num", currentIndex, 1);//做错
					setQuestionValue("w_status", currentIndex, 1);//错题
					// w_time stores AppConfig.date. The wrong-question query in loadQuestions can
					// match this value through the TIME extra.
					setQuestionValue("w_time", currentIndex, AppConfig.date);//时间
					// reserved1 keeps the wrong choice, 1 to 4. The bind methods use it to mark
					// that option, and openResult uses it to collect the question.
					questions.get(currentIndex).reserved1 = result;
				}
				tYesNum.setText(String.format("%d", yesCount));
				tNoNum.setText(String.format("%d", noCount));

				// Marks the question as answered in this session. The bind methods then reveal the
				// correct option, the chosen option and the explanation.
				questions.get(currentIndex).reserved2 = 1;
				setQuestionValue("status", currentIndex, 1);// 是否做题
				// Writes the five listed columns of the current question. A DbException is
				// ignored, and the in-memory values stay changed.
				saveAnswerRecord();
				// Rebinds the current slot and its neighbours, so the marks and statistics for
				// this answer appear at once.
				preloadPages(currentIndex);

				//自动跳转下一题
				if (AppConfig.autoNext && questions.get(currentIndex).result==result) {
					// On the last question nothing moves.
					if (currentIndex+1 >= totalCount) {
					} else{
						// An animated move. onPageSelected then binds the pages and handles ads as
						// it does for a swipe.
						viewPager.setCurrentItem(currentIndex+1);
					}
				}
			}
		}
	}

	//更改收藏状态
	private void updateCollectionButton() {
		// Any non-zero c_status counts as collected.
		if (getQuestionValue("c_status", currentIndex) != 0) {
			imgCollection.setBackgroundResource(R.drawable.icon_collection_down);
			tCollection.setText("已收藏");
			tCollection.setTextColor(getResources().getColor(R.color.main_color));
		} else {
			imgCollection.setBackgroundResource(R.drawable.icon_collection_up);
			tCollection.setText("收藏");
			tCollection.setTextColor(getResources().getColor(R.color.text_gray1));
		}
	}

	/**
	 * Binds the page for index into slot index % 3 and its neighbours into the slots the adapter
	 * uses for them, skipping neighbours outside 0 to totalCount-1. Example: index 4 is slot 1, so
	 * the calls are bindPageTwo(4), bindPageThree(5) and bindPageOne(3). Index 0 binds only slots
	 * 0 and 1.
	 */
	private void preloadPages(int index)
	{
		switch (index % 3) {
			case 0:
				bindPageOne(index);

				if (index + 1 < totalCount) {
					bindPageTwo(index + 1);
				}

				if (index - 1 >= 0) {
					bindPageThree(index - 1);
				}
				break;
			case 1:
				bindPageTwo(index);

				if (index + 1 < totalCount) {
					bindPageThree(index + 1);
				}

				if (index - 1 >= 0) {
					bindPageOne(index - 1);
				}
				break;
				case 2:
				bindPageThree(index);

				if (index + 1 < totalCount) {
					bindPageOne(index + 1);
				}

				if (index - 1 >= 0) {
					bindPageTwo(index - 1);
				}
				break;
		}
	}

	/**
	 * Reads the launch extras and runs one query chosen by TYPE1. Every branch also keeps only
	 * rows whose type_main contains AppConfig.mainType. A TYPE1 outside 1 to 6 returns before any
	 * query, and a DbException is ignored; both leave questions as it was.
	 */
	private void loadQuestions() {
		type1 = getIntent().getIntExtra("TYPE1", 1);
		type2 = getIntent().getIntExtra("TYPE2", 0);
		type3 = getIntent().getStringExtra("TYPE3");
		timeLimit = getIntent().getIntExtra("TIME", 0);
		cNum = getIntent().getIntExtra("C_NUM", 0);

		WhereBuilder condition = WhereBuilder.b();
		// Example: mainType 2 gives type_main LIKE '%2%', which is a substring match.
		condition.and("type_main", "like", "%" + AppConfig.mainType + "%");

		try {
			Selector<Subject> selector;
			switch (type1) {

				case 1://顺序练习
					// Sequential practice builds its own where clause with the same type_main
					// filter instead of reusing condition.
					selector = Application.sdkHelper
							.selector(Subject.class).where("type_main", "like", "%" + AppConfig.mainType + "%");
					break;

				case 2://收藏练习
					// With no category (type2 0), a non-zero TIME extra also requires the
					// collection time column to equal it. With a category, TIME is ignored.
					if(type2 == 0) {
						if(timeLimit == 0) {
							condition.and(AppConfig.cStatusCol,"=",1);
							selector = Application.sdkHelper.selector(Subject.class).where(condition);
						} else {
							condition.and(AppConfig.cStatusCol,"=",1);
							condition.and(AppConfig.cTimeCol,"=",timeLimit);
							selector = Application.sdkHelper.selector(Subject.class).where(condition);
						}
					}
					else {
						condition.and(AppConfig.cStatusCol,"=",1);
						condition.and("type_1","=",type2);
						selector = Application.sdkHelper.selector(Subject.class).where(condition);
					}
					break;

				case 3://错题练习
					// Same structure as the collected case, using the wrong-list status and time
					// columns.
					if(type2 == 0) {
						if(timeLimit == 0) {
							condition.and(AppConfig.wStatusCol,"=",1);
							selector = Application.sdkHelper.selector(Subject.class).where(condition);
						} else {
							condition.and(AppConfig.wStatusCol,"=",1);
							condition.and(AppConfig.wTimeCol,"=",timeLimit);
							selector = Application.sdkHelper.selector(Subject.class).where(condition);
						}
					} else {
						condition.and(AppConfig.wStatusCol,"=",1);
						condition.and("type_1","=",type2);
						selector = Application.sdkHelper.selector(Subject.class).where(condition);
					}
					break;

				case 4://未答练习
					if(type2 == 0) {
						// statusCol 0 selects questions never answered in the current subject
						// type.
						condition.and(AppConfig.statusCol,"=",0);
						selector = Application.sdkHelper.selector(Subject.class).where(condition);
					} else {
						condition.and(AppConfig.statusCol,"=",0);
						condition.and("type_1","=",type2);
						selector = Application.sdkHelper.selector(Subject.class).where(condition);
					}
					break;

				case 5://按type_1分类
					condition.and("type_1","=",type2);
					selector = Application.sdkHelper.selector(Subject.class).where(condition);
					break;

				case 6://按type_4关键字
					// type3 is joined into the pattern as it is. If TYPE3 is absent it is null,
					// and the pattern contains the text null.
					condition.and("type_4","like","%" + type3 + "%");
					selector = Application.sdkHelper.selector(Subject.class).where(condition);
					break;
				default :
					return;
			}

			// No orderBy is given, so the rows come in whatever order the database returns.
			questions = selector.findAll();
		} catch (DbException e) {
		}
	}

	//第一页
	private void bindPageOne(int index) {
		//判断题
		if (questions.get(index).type3 == 1) {
			// type3 1 is shown as a two-option question. Only rows A and B remain, and the answer
			// letter is A for result 1 and B for any other result.
			problemTypeImage1.setBackgroundResource(R.drawable.subject_type2);
			if (questions.get(index).result == 1) {
				answerContent1.setText("A");
			} else {
				answerContent1.setText("B");
			}
			answerCLayout1.setVisibility(View.GONE);
			answerDLayout1.setVisibility(View.GONE);
		} else {
			problemTypeImage1.setBackgroundResource(R.drawable.subject_type1);
			// Other types show all four rows and map result 1 to 4 onto the letters A to D.
			switch (questions.get(index).result) {
				case 1:
					answerContent1.setText("A");
					break;
				case 2:
					answerContent1.setText("B");
					break;
				case 3:
					answerContent1.setText("C");
					break;
				case 4:
					answerContent1.setText("D");
					break;
				default:
					break;
			}
			answerCLayout1.setVisibility(View.VISIBLE);
			answerDLayout1.setVisibility(View.VISIBLE);
		}

		//问题1
		if (questions.get(index).question != null && !questions.get(index).question.equals("")) {
			// The question text gets leading spaces. A null or empty question leaves whatever text
			// the reused slot showed before.
			problemContent1.setText(String.format("          %s", questions.get(index).question));
		}

		//图片1
		if (questions.get(index).type2 != 0) {
			// A non-zero type2 means the question has an image. img is a drawable name that
			// getIdentifier resolves at run time.
			String imgName = questions.get(index).img;
			int imgID1 = getResources().getIdentifier(imgName, "drawable", getPackageName());

			applyImageMargins(imgName, 1, imgID1);

			problemImage1.setImageResource(imgID1);
			problemImage1.setVisibility(View.VISIBLE);
		} else {
			problemImage1.setVisibility(View.GONE);
		}

		//选项
		if (questions.get(index).answerA != null && !questions.get(index).answerA.equals(""))
			answerAText1.setText(questions.get(index).answerA);
		if (questions.get(index).answerB != null && !questions.get(index).answerB.equals(""))
			answerBText1.setText(questions.get(index).answerB);
		if (questions.get(index).answerC != null && !questions.get(index).answerC.equals(""))
			answerCText1.setText(questions.get(index).answerC);
		if (questions.get(index).answerD != null && !questions.get(index).answerD.equals(""))
			answerDText1.setText(questions.get(index).answerD);
		// Every option is first reset to its letter icon and grey text, because this reused view
		// may still show marks from another question.
		answerAImage1.setBackgroundResource(R.drawable.icon_a);
		answerBImage1.setBackgroundResource(R.drawable.icon_b);
		answerCImage1.setBackgroundResource(R.drawable.icon_c);
		answerDImage1.setBackgroundResource(R.drawable.icon_d);
		answerAText1.setTextColor(getResources().getColor(R.color.text_gray1));
		answerBText1.setTextColor(getResources().getColor(R.color.text_gray1));
		answerCText1.setTextColor(getResources().getColor(R.color.text_gray1));
		answerDText1.setTextColor(getResources().getColor(R.color.text_gray1));
		// The correct option is marked once the question has been answered in this session, or in
		// recite mode.
		if (questions.get(index).reserved2 != 0 || reciteMode) {
			switch (questions.get(index).result) {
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
				default:
					break;
			}
		}

		//错误选项
		if (questions.get(index).reserved2 != 0 && !reciteMode) {
			// In answer mode the recorded wrong choice is then marked. A reserved1 of 0 matches no
			// case, so a correct answer shows only the correct mark.
			switch (questions.get(index).reserved1) {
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
				default:
					break;
			}
		}

		//是否显示答案
		if (questions.get(index).reserved2 == 0 && !reciteMode) {
			// The explanation stays hidden until an answer is given, unless recite mode is on.
			explainLayout1.setVisibility(View.GONE);
		} else {
			explainLayout1.setVisibility(View.VISIBLE);
		}

		//回答解析
		if (questions.get(index).explain != null && !questions.get(index).explain.equals("")) {
			answerExplain1.setText(questions.get(index).explain);
		}

		// num1 is the lifetime number of attempts, y_num plus w_num, and it is what allYesCount1
		// displays.
		float num1 = getQuestionValue("y_num", index) + getQuestionValue("w_num", index);
		allYesCount1.setText(String.format("%.0f", num1));
		allNoCount1.setText(String.format("%d", getQuestionValue("w_num", index)));

		// With no attempts the ratio shows 0, and the division below does not run.
		if (num1 == 0) {
			allProportion1.setText("0");
		} else {
			// Float division: y_num 2 and w_num 1 give 0.667, shown as 67 after %.0f rounds the
			// percentage. Only a ratio of exactly 1 uses main_color.
			float result = getQuestionValue("y_num", index) / num1;
			if (result == 1) {
				allProportion1.setTextColor(getResources().getColor(R.color.main_color));
			} else {
				allProportion1.setTextColor(getResources().getColor(R.color.color_no));
			}
			allProportion1.setText(String.format("%.0f", result * 100));
		}
	}

	//第二页
	private void bindPageTwo(int index) {
		//判断题
		if (questions.get(index).type3 == 1) {
			// Renders the same way as bindPageOne, using page two's widgets and image params.
			problemTypeImage2.setBackgroundResource(R.drawable.subject_type2);
			if (questions.get(index).result == 1) {
				answerContent2.setText("A");
			} else {
				answerContent2.setText("B");
			}
			answerCLayout2.setVisibility(View.GONE);
			answerDLayout2.setVisibility(View.GONE);
		} else {
			problemTypeImage2.setBackgroundResource(R.drawable.subject_type1);
			switch (questions.get(index).result) {
				case 1: answerContent2.setText("A"); break;
				case 2: answerContent2.setText("B"); break;
				case 3: answerContent2.setText("C"); break;
				case 4: answerContent2.setText("D"); break;
				default: break;
			}
			answerCLayout2.setVisibility(View.VISIBLE);
			answerDLayout2.setVisibility(View.VISIBLE);
		}

		if (questions.get(index).question != null && !questions.get(index).question.equals("")) {
			problemContent2.setText(String.format("          %s", questions.get(index).question));
		}

		if (questions.get(index).type2 != 0) {
			String imgName = questions.get(index).img;
			int imgID2 = getResources().getIdentifier(imgName, "drawable", getPackageName());

			// Layout type 2 makes applyImageMargins change imageParams2 and problemImage2.
			applyImageMargins(imgName, 2, imgID2);

			problemImage2.setImageResource(imgID2);
			problemImage2.setVisibility(View.VISIBLE);
		} else {
			problemImage2.setVisibility(View.GONE);
		}

		//选项
		if (questions.get(index).answerA != null && !questions.get(index).answerA.equals(""))
			answerAText2.setText(questions.get(index).answerA);
		if (questions.get(index).answerB != null && !questions.get(index).answerB.equals(""))
			answerBText2.setText(questions.get(index).answerB);
		if (questions.get(index).answerC != null && !questions.get(index).answerC.equals(""))
			answerCText2.setText(questions.get(index).answerC);
		if (questions.get(index).answerD != null && !questions.get(index).answerD.equals(""))
			answerDText2.setText(questions.get(index).answerD);
		answerAImage2.setBackgroundResource(R.drawable.icon_a);
		answerBImage2.setBackgroundResource(R.drawable.icon_b);
		answerCImage2.setBackgroundResource(R.drawable.icon_c);
		answerDImage2.setBackgroundResource(R.drawable.icon_d);
		answerAText2.setTextColor(getResources().getColor(R.color.text_gray1));
		answerBText2.setTextColor(getResources().getColor(R.color.text_gray1));
		answerCText2.setTextColor(getResources().getColor(R.color.text_gray1));
		answerDText2.setTextColor(getResources().getColor(R.color.text_gray1));
		if (questions.get(index).reserved2 != 0 || reciteMode) {
			switch (questions.get(index).result) {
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
				default:
					break;
			}
		}

		if (questions.get(index).reserved2 != 0 && !reciteMode) {
			switch (questions.get(index).reserved1) {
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
				default:
					break;
			}
		}

		if (questions.get(index).reserved2 == 0 && !reciteMode) {
			explainLayout2.setVisibility(View.GONE);
		} else {
			explainLayout2.setVisibility(View.VISIBLE);
		}

		if (questions.get(index).explain != null && !questions.get(index).explain.equals("")) {
			answerExplain2.setText(questions.get(index).explain);
		}

		// The same statistics as page one: total attempts, wrong count and rounded percentage.
		float num2 = getQuestionValue("y_num", index) + getQuestionValue("w_num", index);
		allYesCount2.setText(String.format("%.0f", num2));
		allNoCount2.setText(String.format("%d", getQuestionValue("w_num", index)));

		if (num2 == 0) {
			allProportion2.setText("0");
		} else {
			float result = getQuestionValue("y_num", index) / num2;
			if (result == 1) {
				allProportion2.setTextColor(getResources().getColor(R.color.main_color));
			} else {
				allProportion2.setTextColor(getResources().getColor(R.color.color_no));
			}
			allProportion2.setText(String.format("%.0f", result * 100));
		}
	}

	/**
	 * Updates only the named columns of the current question, so the collection columns and all
	 * other fields keep their stored values. AppConfig supplies the column names, and a
	 * DbException is ignored.
	 */
	private void saveAnswerRecord() {
		try {
			Application.sdkHelper.update(questions.get(currentIndex),
					AppConfig.yNumCol,
					AppConfig.wNumKey,
					AppConfig.wStatusCol,
					AppConfig.statusCol,
					AppConfig.wTimeCol);
		} catch (DbException e) {
		}
	}

	//第三页
	private void bindPageThree(int index) {
		//判断题
		if (questions.get(index).type3 == 1) {
			// Page three mirrors bindPageOne. When one of the three bind methods changes, the
			// other two need the same change.
			problemTypeImage3.setBackgroundResource(R.drawable.subject_type2);
			if (questions.get(index).result == 1) {
				answerContent3.setText("A");
			} else {
				answerContent3.setText("B");
			}
			answerCLayout3.setVisibility(View.GONE);
			answerDLayout3.setVisibility(View.GONE);
		} else {
			problemTypeImage3.setBackgroundResource(R.drawable.subject_type1);
			switch (questions.get(index).result) {
				case 1: answerContent3.setText("A"); break;
				case 2: answerContent3.setText("B"); break;
				case 3: answerContent3.setText("C"); break;
				case 4: answerContent3.setText("D"); break;
				default: break;
			}
			answerCLayout3.setVisibility(View.VISIBLE);
			answerDLayout3.setVisibility(View.VISIBLE);
		}

		if (questions.get(index).question != null && !questions.get(index).question.equals("")) {
			problemContent3.setText(String.format("          %s", questions.get(index).question));
		}

		if (questions.get(index).type2 != 0) {
			String imgName = questions.get(index).img;
			int imgID3 = getResources().getIdentifier(imgName,"drawable",getPackageName());

			// Layout type 3 makes applyImageMargins change imageParams3 and problemImage3.
			applyImageMargins(imgName, 3, imgID3);

			problemImage3.setImageResource(imgID3);
			problemImage3.setVisibility(View.VISIBLE);
		} else {
			problemImage3.setVisibility(View.GONE);
		}

		if (questions.get(index).answerA != null && !questions.get(index).answerA.equals("")) {
			answerAText3.setText(questions.get(index).answerA);
		}
		if (questions.get(index).answerB != null && !questions.get(index).answerB.equals("")) {
			answerBText3.setText(questions.get(index).answerB);
		}
		if (questions.get(index).answerC != null && !questions.get(index).answerC.equals("")) {
			answerCText3.setText(questions.get(index).answerC);
		}
		if (questions.get(index).answerD != null && !questions.get(index).answerD.equals("")) {
			answerDText3.setText(questions.get(index).answerD);
		}
		answerAImage3.setBackgroundResource(R.drawable.icon_a);
		answerBImage3.setBackgroundResource(R.drawable.icon_b);
		answerCImage3.setBackgroundResource(R.drawable.icon_c);
		answerDImage3.setBackgroundResource(R.drawable.icon_d);
		answerAText3.setTextColor(getResources().getColor(R.color.text_gray1));
		answerBText3.setTextColor(getResources().getColor(R.color.text_gray1));
		answerCText3.setTextColor(getResources().getColor(R.color.text_gray1));
		answerDText3.setTextColor(getResources().getColor(R.color.text_gray1));
		if (questions.get(index).reserved2 != 0 || reciteMode) {
			switch (questions.get(index).result) {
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
				default:
					break;
			}
		}

		if (questions.get(index).reserved2 != 0 && !reciteMode) {
			switch (questions.get(index).reserved1) {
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
				default:
					break;
			}
		}

		if (questions.get(index).reserved2 == 0 && !reciteMode) {
			explainLayout3.setVisibility(View.GONE);
		} else {
			explainLayout3.setVisibility(View.VISIBLE);
		}

		if (questions.get(index).explain != null && !questions.get(index).explain.equals("")) {
			answerExplain3.setText(questions.get(index).explain);
		}

		// Page three's statistics, computed as in bindPageOne.
		float num3 = getQuestionValue("y_num", index) + getQuestionValue("w_num", index);
		allYesCount3.setText(String.format("%.0f", num3));
		allNoCount3.setText(String.format("%d", getQuestionValue("w_num", index)));

		if (num3 == 0) {
			allProportion3.setText("0");
		} else {
			float result = getQuestionValue("y_num", index) / num3;
			if (result == 1) {
				allProportion3.setTextColor(getResources().getColor(R.color.main_color));
			} else {
				allProportion3.setTextColor(getResources().getColor(R.color.color_no));
			}
			allProportion3.setText(String.format("%.0f", result * 100));
		}
	}

// 定时器区

	private void startUsageTimer() {
		// 开启计时器
		usageTask = new TimerTask() {
			@Override
			public void run() {
				// A TimerTask runs on the Timer's own thread, so the increment is posted to the UI
				// thread, where useTime is read.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						useTime++;
					}
				});
			}
		};

		// No initial delay and a 1000 ms period, so the first tick comes at once. After 5 full
		// seconds useTime is 6.
		usageTimer.schedule(usageTask, 0, 1000);
	}

	/**
	 * Called on each page change of a qualifying session. Each call counts one change in the
	 * static AppConfig.adCounter and picks a random rule. When the count passes that rule's
	 * threshold it resets to 0, and an ad follows only if the rule's flag is 1.
	 */
	private void maybeShowInterstitial() {
		int r = new java.util.Random().nextInt(10);
		AppConfig.adCounter++;
		// Example: the counter reaches 31 with r 0 (threshold 30, flag 1), so it resets and an ad
		// shows after 3500 ms. With r 2 (threshold 34, flag 2), a counter of 35 resets with no ad.
		if (AppConfig.adCounter > adThresholds[r]) {
			// The counter is static, so it carries over between sessions of this screen.
			AppConfig.adCounter = 0;
			if (adFlags[r] == 1) {
				// Loading and showing are separated by the delay. showInterstitialAD only checks
				// interstitialReady, which this call sets.
				loadInterstitialAD();
				// 延迟显示插屏广告
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showInterstitialAD();
					}
				}, adDelays[r]);
			}
		}
	}

// 广告调用区

	private UnifiedInterstitialAD createInterstitialAD() {
		// 如果原有的广告存在，先释放掉
		if (interstitialAD != null) {
			// Closes and destroys the previous ad before replacing it. On the first call from
			// initViews, interstitialAD is still null.
			interstitialAD.close();
			interstitialAD.destroy();
			interstitialAD = null;
		}
		// The activity receives the new ad's events as its listener.
		interstitialAD = new UnifiedInterstitialAD(this, "YOUR_APP_ID", "YOUR_INTERSTITIAL_POS_ID", this); // 传入Activity
		return interstitialAD;
	}

	private void loadInterstitialAD() {
		// interstitialReady is set before loadAD is called, whatever the outcome of the load.
		if (interstitialAD != null) {
			interstitialReady = true;
			interstitialAD.loadAD();
		}
	}

	private void showInterstitialAD() {
		// Clearing the flag first means a second posted show for the same load does nothing.
		if (interstitialAD != null && interstitialReady) {
			interstitialReady = false;
			interstitialAD.show();
		}
	}

	private void configureVideoOption() {
		// Uses the builder's default options. This object's getAutoPlayPolicy feeds
		// getNetworkStatus below.
		VideoOption videoOption = new VideoOption.Builder().build();

		interstitialAD.setVideoOption(videoOption);
		interstitialAD.setMinVideoDuration(getMinVideoDuration());
		interstitialAD.setMaxVideoDuration(getMaxVideoDuration());
		// The Wi-Fi state is read once, here, when the ad is configured.
		interstitialAD.setVideoPlayPolicy(getNetworkStatus(videoOption.getAutoPlayPolicy(), this));
	}

	private int getMinVideoDuration() {
		return 0;
	}

	private int getMaxVideoDuration() {
		return 0;
	}

	private void showBannerAD() {
		AdConfigHelper.init(WorkActivity.this);
		createBannerAD().loadAD();
	}

	private UnifiedBannerView createBannerAD() {
		// Any existing banner is removed from its container and destroyed first, so at most one
		// banner is attached.
		if (bannerView != null) {
			bannerContainer.removeView(bannerView);
			bannerView.destroy();
		}
		bannerView = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", this); // 传入Activity
		// Added with the size that createBannerLayoutParams computes.
		bannerContainer.addView(bannerView, createBannerLayoutParams());
		return bannerView;
	}

	private FrameLayout.LayoutParams createBannerLayoutParams() {
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		// Full display width, and width / 6.4 for the height. A display 1080 pixels wide gives
		// 1080 x 169, from 168.75 rounded.
		return new FrameLayout.LayoutParams(size.x, Math.round(size.x / 6.4F));
	}

// 声明区

	// 中间测试模式及文字大小切换
	@Override
	public void onSettingsChanged(int time) {

		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so AppConfig.textSize is in scaled pixels. All
		// three pages get the same size.
		problemContent1.setTextSize(2, AppConfig.textSize);
		answerAText1.setTextSize(2, AppConfig.textSize);
		answerBText1.setTextSize(2, AppConfig.textSize);
		answerCText1.setTextSize(2, AppConfig.textSize);
		answerDText1.setTextSize(2, AppConfig.textSize);
		answerContent1.setTextSize(2, AppConfig.textSize);
		answerExplain1.setTextSize(2, AppConfig.textSize);
		problemContent2.setTextSize(2, AppConfig.textSize);
		answerAText2.setTextSize(2, AppConfig.textSize);
		answerBText2.setTextSize(2, AppConfig.textSize);
		answerCText2.setTextSize(2, AppConfig.textSize);
		answerDText2.setTextSize(2, AppConfig.textSize);
		answerContent2.setTextSize(2, AppConfig.textSize);
		answerExplain2.setTextSize(2, AppConfig.textSize);
		problemContent3.setTextSize(2, AppConfig.textSize);
		answerAText3.setTextSize(2, AppConfig.textSize);
		answerBText3.setTextSize(2, AppConfig.textSize);
		answerCText3.setTextSize(2, AppConfig.textSize);
		answerDText3.setTextSize(2, AppConfig.textSize);
		answerContent3.setTextSize(2, AppConfig.textSize);
		answerExplain3.setTextSize(2, AppConfig.textSize);

		// The colours of the mode switch depend on both nightMode and reciteMode. The
		// btn_answermode and btn_recitemode cases in onClick repeat the same choices, so both
		// places must change together.
		if (AppConfig.nightMode) {
			layAllWork.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
			gridSelect.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
			explainLayout1.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
			explainLayout2.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
			explainLayout3.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
			layTitle.setBackgroundColor(getResources().getColor(R.color.nightbg_black));
			imgLineTitle.setVisibility(View.VISIBLE);
			layYesNum.setBackgroundResource(R.drawable.btn_shape7_bg);
			layNoNum.setBackgroundResource(R.drawable.btn_shape8_bg);
			imgMore.setBackgroundResource(R.drawable.icon_more3);
			imgYesNum.setImageResource(R.drawable.icon_right3);
			imgNoNum.setImageResource(R.drawable.icon_wrong3);
			btnBack.setImageResource(R.drawable.btn_back1);
			if (!reciteMode) {
				layModeBg.setBackgroundResource(R.drawable.work_icon11);
				btnAnswerMode.setTextColor(getResources().getColor(R.color.black));
				btnReciteMode.setTextColor(getResources().getColor(R.color.text_gray1));
			} else {
				layModeBg.setBackgroundResource(R.drawable.work_icon22);
				btnAnswerMode.setTextColor(getResources().getColor(R.color.text_gray1));
				btnReciteMode.setTextColor(getResources().getColor(R.color.black));
			}
			btnSet.setImageResource(R.drawable.btn_set1);
			tYesNum.setTextColor(getResources().getColor(R.color.black));
			tNoNum.setTextColor(getResources().getColor(R.color.text_gray1));
			tAllNum.setTextColor(getResources().getColor(R.color.text_gray1));
		} else {
			layAllWork.setBackgroundColor(getResources().getColor(R.color.white));
			gridSelect.setBackgroundColor(getResources().getColor(R.color.white));
			explainLayout1.setBackgroundColor(getResources().getColor(R.color.white));
			explainLayout2.setBackgroundColor(getResources().getColor(R.color.white));
			explainLayout3.setBackgroundColor(getResources().getColor(R.color.white));
			layTitle.setBackgroundColor(getResources().getColor(R.color.main_color));
			imgLineTitle.setVisibility(View.GONE);
			layYesNum.setBackgroundResource(R.drawable.btn_shape5_bg);
			layNoNum.setBackgroundResource(R.drawable.btn_shape6_bg);
			imgMore.setBackgroundResource(R.drawable.icon_more2);
			imgYesNum.setImageResource(R.drawable.icon_right);
			imgNoNum.setImageResource(R.drawable.icon_wrong);
			btnBack.setImageResource(R.drawable.btn_back);
			if (!reciteMode) {
				layModeBg.setBackgroundResource(R.drawable.work_icon1);
				btnAnswerMode.setTextColor(getResources().getColor(R.color.main_color));
				btnReciteMode.setTextColor(getResources().getColor(R.color.white));
			} else {
				layModeBg.setBackgroundResource(R.drawable.work_icon2);
				btnAnswerMode.setTextColor(getResources().getColor(R.color.white));
				btnReciteMode.setTextColor(getResources().getColor(R.color.main_color));
			}
			btnSet.setImageResource(R.drawable.btn_set);
			tYesNum.setTextColor(getResources().getColor(R.color.white));
			tNoNum.setTextColor(getResources().getColor(R.color.white));
			tAllNum.setTextColor(getResources().getColor(R.color.main_color));
		}
	}

	/**
	 * The handler jump, a tap on the panel and the back key all close the panel through here.
	 */
	private void hideSelectPanel() {
		Animation showAction = AnimationUtils.loadAnimation(this, R.anim.my_scale_action2);
		laySelect.startAnimation(showAction);
		laySelect.setVisibility(View.GONE);
	}

	/**
	 * Sessions with TYPE1 2 (collected) or 3 (wrong list) never open the result screen. Other
	 * types open it only after at least one answer in this session.
	 */
	private void openResult() {
		if(type1 == 2 || type1 == 3){
		} else if (yesCount + noCount > 0) {
			// Wrong questions are gathered into the static AppConfig.wrongList, which initViews
			// cleared when the session started.
			if (noCount != 0) {
				for (int i = 0; i < totalCount; i++) {
					// A non-zero reserved1 marks a question answered wrongly.
					if (questions.get(i).reserved1 != 0) {
						AppConfig.wrongList.add(questions.get(i));
					}
				}
			}

			// The shared intent is reused, so extras put on it by earlier clicks are still on it.
			intent.setClass(this, WorkResultActivity.class);
			intent.putExtra("TYPE1", type1);
			intent.putExtra("TYPE2", type2);
			// usetime is the number of seconds counted by startUsageTimer.
			intent.putExtra("usetime", useTime);
			intent.putExtra("yesnum", yesCount);
			intent.putExtra("nonum", noCount);
			startActivity(intent);
		}
	}

	/**
	 * Writes only the collection status and time columns, named in AppConfig, for the current
	 * question. setQuestionValue must already have changed the in-memory values.
	 */
	private void saveCollectStatus(int status) {
		try {
			Application.sdkHelper.update(questions.get(currentIndex),
					AppConfig.cStatusCol,
					AppConfig.cTimeCol);
		} catch (DbException e) {
		}
		// Collecting is re-enabled once the write has been tried, failed or not.
		collectEnabled = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{

			//退出并返回结果
			case R.id.btn_back: {
				// openResult may start the result screen. finish then closes this activity in
				// either case.
				openResult();
				finish();
				break;
			}

			//选项A
			case R.id.lay_answer_a1:
				// This ID is shared by option A on all three pages, and the answer always applies
				// to currentIndex.
				onAnswerSelected(1);
				break;

			//选项B
			case R.id.lay_answer_b1:
				onAnswerSelected(2);
				break;

			//选项C
			case R.id.lay_answer_c1:
				onAnswerSelected(3);
				break;

			//选项D
			case R.id.lay_answer_d1:
				onAnswerSelected(4);
				break;

			case R.id.img_problem1: {
				intent.setClass(WorkActivity.this, ImageActivity.class);
				// The intent keeps extras from earlier uses. imgname is overwritten each time.
				intent.putExtra("imgname", questions.get(currentIndex).img);
				startActivity(intent);
				break;
			}

			case R.id.btn_collection:
				// collectEnabled blocks a repeated toggle until saveCollectStatus has run. Both
				// run within this call on the main thread.
				if (collectEnabled) {
					collectEnabled = false;
					int collectStatus = getQuestionValue("c_status", currentIndex);
					int newCollectStatus = 1;
					if (collectStatus == 0)//未收藏则收藏，否则取消收藏
					{
						MessageUtils.showToast(WorkActivity.this, "收藏成功");
						newCollectStatus = 1;
						setQuestionValue("c_status", currentIndex, 1);
						// c_time stores AppConfig.date. loadQuestions can match this value through
						// the TIME extra.
						setQuestionValue("c_time", currentIndex, AppConfig.date);
						imgCollection.setBackgroundResource(R.drawable.icon_collection_down);
						tCollection.setText("已收藏");
						tCollection.setTextColor(getResources().getColor(R.color.main_color));

						// The in-memory fields are set before the write, because saveCollectStatus
						// reads them from the question object.
						saveCollectStatus(newCollectStatus);
						// Adds one to the collected total for the question's type1. The uncollect
						// branch passes -1.
						AppUtils.updateCounts(questions.get(currentIndex).type1, 1, 0, 0);
					} else {
						MessageUtils.showToast(WorkActivity.this, "已取消收藏");
						newCollectStatus = 0;
						setQuestionValue("c_status", currentIndex, 0);
						setQuestionValue("c_time", currentIndex, 0);
						imgCollection.setBackgroundResource(R.drawable.icon_collection_up);
						tCollection.setText("收藏");
						tCollection.setTextColor(getResources().getColor(R.color.text_gray1));

						saveCollectStatus(newCollectStatus);
						AppUtils.updateCounts(questions.get(currentIndex).type1, -1, 0, 0);
					}
				}
				break;

			case R.id.btn_answermode:
				// Only a real change of mode rebinds the pages. Pressing the mode that is already
				// active does nothing.
				if (reciteMode) {
					reciteMode = false;
					if (AppConfig.nightMode) {
						layModeBg.setBackgroundResource(R.drawable.work_icon11);
						btnAnswerMode.setTextColor(getResources().getColor(R.color.black));
						btnReciteMode.setTextColor(getResources().getColor(R.color.text_gray1));
					} else {
						layModeBg.setBackgroundResource(R.drawable.work_icon1);
						btnAnswerMode.setTextColor(getResources().getColor(R.color.main_color));
						btnReciteMode.setTextColor(getResources().getColor(R.color.white));
					}
					// Rebinding with reciteMode false hides the explanations and marks of
					// unanswered questions again.
					preloadPages(currentIndex);
				}
				break;

			case R.id.btn_recitemode:
				if (!reciteMode) {
					reciteMode = true;

					if (AppConfig.nightMode) {
						layModeBg.setBackgroundResource(R.drawable.work_icon22);
						btnAnswerMode.setTextColor(getResources().getColor(R.color.text_gray1));
						btnReciteMode.setTextColor(getResources().getColor(R.color.black));
					} else {
						layModeBg.setBackgroundResource(R.drawable.work_icon2);
						btnAnswerMode.setTextColor(getResources().getColor(R.color.white));
						btnReciteMode.setTextColor(getResources().getColor(R.color.main_color));
					}

					// In recite mode every bound page shows the correct option and the
					// explanation.
					preloadPages(currentIndex);
				}
				break;

			case R.id.btn_set:
				// Resets AppConfig.autoNextOption before opening SetActivity. Changes made there
				// come back through onSettingsChanged.
				AppConfig.autoNextOption = 0;
				intent.setClass(this, SetActivity.class);
				startActivity(intent);
				break;

			case R.id.btn_lay_select:
				// 滚到当前位置
				gridSelect.setSelection(currentIndex);

				// 滚到当前题号
				gridSelect.requestFocusFromTouch();
				gridSelect.setSelection(currentIndex);

				// The adapter gets the current index and the latest list, so its cells reflect
				// answers given since the grid was built.
				adapter.setCurrentPosition(currentIndex);

				adapter.setQuestions(questions);

				adapter.notifyDataSetChanged();

				// Opens with the my_scale_action1 animation; hideSelectPanel uses
				// my_scale_action2.
				Animation showAction = AnimationUtils.loadAnimation(this, R.anim.my_scale_action1);
				laySelect.startAnimation(showAction);
				laySelect.setVisibility(View.VISIBLE);
				break;

			// A tap on the panel itself closes it.
			case R.id.lay_select:
				hideSelectPanel();
				break;
		}
	}

// 复写区

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(0);  // 清除延时消息队列
		// 清除timer
		if (usageTask != null) {
			// The task is cancelled first, then the Timer, which ends the Timer's thread.
			usageTask.cancel();
		}
		usageTimer.cancel();
		// Releases both ad objects along with the activity.
		if (interstitialAD != null) {
			interstitialAD.destroy();
		}
		if (bannerView != null) {
			bannerView.destroy();
		}
	}

	//返回键事件监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event is handled. Returning true consumes the back key, so the default
		// handling does not also run.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (KeyEvent.KEYCODE_BACK == keyCode) {

				// While the number panel is open, back only closes the panel.
				if(laySelect.getVisibility() == View.VISIBLE) {
					// 关闭题号面板
					hideSelectPanel();
				} else {
					openResult();
					finish();
				}

				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Saves currentIndex as progress. Type 1 stores it in preferences per subject type, and
		// types 5 and 6 store it in the category row whose id is type2. Other types save nothing.
		super.onPause();
		SharedPreferences.Editor editor;
		String answerNum;
		if (type1 == 1) {
			editor = Application.preferences.edit();

			// Example: mainType 3 stopped at index 41 stores 41 under worknum3. A mainType outside
			// 1 to 4 writes no value, but commit still runs.
			if (AppConfig.mainType == 1) {
				answerNum = "worknum1";
				editor.putInt(answerNum, currentIndex);
			} else if (AppConfig.mainType == 2) {
				answerNum = "worknum2";
				editor.putInt(answerNum, currentIndex);
			} else if (AppConfig.mainType == 3) {
				answerNum = "worknum3";
				editor.putInt(answerNum, currentIndex);
			} else if (AppConfig.mainType == 4) {
				answerNum = "worknum4";
				editor.putInt(answerNum, currentIndex);
			}

			// commit writes synchronously on the main thread.
			editor.commit();
		} else if (type1 == 5) {
			try {
				// The row with id type2 gets the currentId field for the active subject type,
				// written through the column name in AppConfig.currentIdCol.
				SubjectType subjectType = Application.sdkHelper.findById(SubjectType.class, type2);

				if (AppConfig.mainType == 1) {
					subjectType.currentId1 = currentIndex;
				} else if (AppConfig.mainType == 2) {
					subjectType.currentId2 = currentIndex;
				} else if (AppConfig.mainType == 3) {
					subjectType.currentId3 = currentIndex;
				} else if (AppConfig.mainType == 4) {
					subjectType.currentId4 = currentIndex;
				}

				Application.sdkHelper.update(subjectType, AppConfig.currentIdCol);
			} catch (DbException e) {
			}
		} else if (type1 == 6) {
			try {
				// Works as in type 5, using the SubjectTypeMore table.
				SubjectTypeMore subjectTypeMore = Application.sdkHelper.findById(SubjectTypeMore.class, type2);

				if (AppConfig.mainType == 1) {
					subjectTypeMore.currentId1 = currentIndex;
				} else if (AppConfig.mainType == 2) {
					subjectTypeMore.currentId2 = currentIndex;
				} else if (AppConfig.mainType == 3) {
					subjectTypeMore.currentId3 = currentIndex;
				} else if (AppConfig.mainType == 4) {
					subjectTypeMore.currentId4 = currentIndex;
				}

				Application.sdkHelper.update(subjectTypeMore, AppConfig.currentIdCol);
			} catch (DbException e) {
			}
		}
	}

// Banner广告回调

	@Override
	public void onADReceive() {

	}

	@Override
	public void onADExposure() {

	}

	@Override
	public void onADClosed() {

	}

	@Override
	public void onADClicked() {

	}

	@Override
	public void onADLeftApplication() {

	}

	@Override
	public void onNoAD(AdError adError) {

	}

// 插屏广告回调

	@Override
	public void onADOpened() {

	}

	/**
	 * Interstitial events leave interstitialReady unchanged. Only loadInterstitialAD sets it and
	 * only showInterstitialAD clears it.
	 */
	@Override
	public void onADOpenOverlay() {

	}

	@Override
	public void onADCloseOverlay() {

	}

	@Override
	public void onVideoCached() {

	}

}
