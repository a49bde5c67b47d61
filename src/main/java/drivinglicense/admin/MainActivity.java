/*
 * Home screen: opens the local question database, shows the chosen vehicle class with its best
 * score and completion rate, and routes each menu button to its screen. onCreate calls initData
 * first, because that sets Application.sdkHelper and the shared intent used afterwards. After
 * that, a mainType of 0 is treated as the first launch. onResume refreshes the label and
 * statistics each time the screen returns. The screen also offers an update prompt at most every
 * three days, downloads and signature-checks the package on a worker thread, shows a banner ad,
 * and exits on a double back press.
 */
package drivinglicense.admin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivinglicense.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.ScoreInfo;
import drivinglicense.data.SubjectType;
import drivinglicense.utils.ApkDownloader;
import drivinglicense.utils.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主页
 */

@ContentView(R.layout.lay_main)
public class MainActivity extends BaseActivity implements UnifiedBannerADListener {

    //更新考试类型按钮
    @ViewInject(R.id.btn_update_type)
    private LinearLayout updateTypeButton;

    //当前考试类型文本
    @ViewInject(R.id.text_main_type)
    private TextView mainTypeText;

    //顺序练习按钮
    @ViewInject(R.id.btn_1)
    private LinearLayout button1;

    //模拟考试按钮
    @ViewInject(R.id.btn_2)
    private LinearLayout button2;

    //错题练习按钮
    @ViewInject(R.id.btn_wrong)
    private LinearLayout wrongButton;

    //我的收藏按钮
    @ViewInject(R.id.btn_collection)
    private LinearLayout collectionButton;

    //未做习题按钮
    @ViewInject(R.id.btn_notdoing)
    private LinearLayout notDoingButton;

    //专项项练习按钮
    @ViewInject(R.id.btn_special)
    private LinearLayout specialButton;

    //成绩单按钮
    @ViewInject(R.id.btn_achievement)
    private LinearLayout achievementButton;

    //设置按钮
    @ViewInject(R.id.btn_set)
    private LinearLayout setButton;

    //图解实例按钮
    @ViewInject(R.id.btn_img)
    private LinearLayout imgButton;

    //最高分文本
    @ViewInject(R.id.t_hscore)
    private TextView hscoreText;

    //完成进度文本
    @ViewInject(R.id.t_completed)
    private TextView completedText;

    //未做题目总条数
    private float notDoneSum = 0;

    //题目总数
    private float totalSum = 0;

    /**
     * Value sent as the TYPE2 extra when sequential practice starts.
     */
    private final int TYPE_CAR = 0;

    private final int TYPE_TRUCK = 1;

    private final int TYPE_BUS = 2;

    private final int TYPE_MOTO = 4;

    //最高分
    private int score;

    //当前版本名称
    private String currentVersion;

    //统计信息列表
    private List<SubjectType> statsList = null;

    //分数信息列表
    private List<ScoreInfo> scoreList = null;

    //界面跳转辅助
    private Intent intent;

    /**
     * Layout container that holds the banner; loadBanner swaps the view inside it.
     */
    ViewGroup bannerContainer;//父容器

    /**
     * Kept so the current banner can be removed and destroyed before a new one is added, and again
     * in onDestroy.
     */
    UnifiedBannerView banner;//广告banner

    /**
     * 获取统计信息中题目类别对应的题目总数
     *
     * @param key   数据库属性键值:c_num、w_num、no_num
     * @param index 数据索引
     * @return
     */
    private int getCount(String key, int index) {
        // mainType 1 to 4 selects which numbered column set to read, so each vehicle class keeps
        // its own counts in the same row; for example mainType 3 with key "no_num" returns noNum3.
        switch (AppConfig.mainType) {
            case 1:
                if (key.equals("c_num")) {
                    return statsList.get(index).cNum1;
                } else if (key.equals("w_num")) {
                    return statsList.get(index).wNum1;
                } else if (key.equals("no_num")) {
                    return statsList.get(index).noNum1;
                }
                // An unrecognized key leaves the case here and falls through to the final return
                // 0.
                break;
            case 2:
                if (key.equals("c_num")) {
                    return statsList.get(index).cNum2;
                } else if (key.equals("w_num")) {
                    return statsList.get(index).wNum2;
                } else if (key.equals("no_num")) {
                    return statsList.get(index).noNum2;
                }
                break;
            case 3:
                if (key.equals("c_num")) {
                    return statsList.get(index).cNum3;
                } else if (key.equals("w_num")) {
                    return statsList.get(index).wNum3;
                } else if (key.equals("no_num")) {
                    return statsList.get(index).noNum3;
                }
                break;
            case 4:
                if (key.equals("c_num")) {
                    return statsList.get(index).cNum4;
                } else if (key.equals("w_num")) {
                    return statsList.get(index).wNum4;
                } else if (key.equals("no_num")) {
                    return statsList.get(index).noNum4;
                }
                break;
        }
        // Also reached for any mainType outside 1 to 4, so an unknown type counts as 0.
        return 0;
    }


    //初始化数据
    private void initData() {
        //判断更新时间
        long updateTime = Application.preferences.getLong("version_time", 0);
        long currentTime = System.currentTimeMillis();

        // 259200000 ms is 3 × 24 × 3600 × 1000, that is three days; an updateTime of 0 means no
        // prompt has been recorded yet.
        if (updateTime == 0 || (currentTime - updateTime) > 259200000L) {//首次检查或距上次提示超过三天
            try {
                // If the lookup throws, currentVersion stays null, and any non-empty server
                // version then counts as different.
                currentVersion = this.getVersionName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //版本号不为空且与当前版本号不同，显示升级信息
            if (AppConfig.versionInfo.version != null && !AppConfig.versionInfo.version.equals("") && !AppConfig.versionInfo.version.equals(currentVersion)) {
                // The time is saved only when a prompt is actually shown, so the three-day wait
                // counts from the last prompt, not from the last check.
                SharedPreferences.Editor editor = Application.preferences.edit();
                editor.putLong("version_time", currentTime);
                editor.commit();
                showUpdateDialog();
            }
        }

        //广告预加载
        SplashAD splashAD = new SplashAD(MainActivity.this, "YOUR_AD_POS_ID",null);
        // Asks the splash ad object to preload its content; nothing is displayed from this screen.
        splashAD.preLoad();

        //给控件注册监听事件
        updateTypeButton.setOnClickListener(this);
        // Every menu button shares this activity's onClick, which dispatches on the view id.
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        wrongButton.setOnClickListener(this);
        notDoingButton.setOnClickListener(this);
        specialButton.setOnClickListener(this);
        achievementButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
        imgButton.setOnClickListener(this);


        // Builds the path of the "databases" folder beside the app's files directory, where
        // driverinfo.db is opened.
        File cacheDir = new File(this.getFilesDir().getParent() + "/databases");
        //创建或获取数据库辅助类
        try {
            // Every other screen queries through Application.sdkHelper, so it must be set here
            // before any query runs; a DbException leaves it as it was.
            Application.sdkHelper = x.getDb(new DbManager.DaoConfig()
                    .setDbName("driverinfo.db")//数据库名称
                    .setDbDir(cacheDir)        //数据库路径
                    .setDbVersion(1)       //数据库版本号
                    .setAllowTransaction(true)
                    .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                        public void onTableCreated(DbManager dbManager, TableEntity<?> table) {

                    }
                })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                        public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {

                    }
                    }));
        } catch (DbException e) {
        }

        //初始化辅助变量
        intent = new Intent();

        // Looked up by hand because bannerContainer has no @ViewInject annotation.
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
    }

    /**
     * 加载banner条广告
     *
     * @return
     */
    private UnifiedBannerView loadBanner() {
        // Each call replaces the previous banner, detaching and destroying it first, so repeated
        // onResume calls keep a single banner in the container.
        if (banner != null) {
            bannerContainer.removeView(banner);
            banner.destroy();
        }
        // The activity itself is the listener and receives the UnifiedBannerADListener callbacks
        // below.
        banner = new UnifiedBannerView(this, "YOUR_AD_POS_ID", this);
        bannerContainer.addView(banner, bannerLayoutParams());
        return banner;
    }

    /**
     * 获取banner条广告的布局参数
     *
     * @return
     */
    private FrameLayout.LayoutParams bannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Uses the full screen width with a 6.4:1 width-to-height ratio; for example 1080 px wide
        // gives round(168.75) = 169 px high.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    //加载广告
    private void loadAd() {
        // Runs before each banner load, on every resume that passes the time check.
        AdConfigHelper.init(this);

        //显示广告
        loadBanner().loadAD();
    }

    //加载数据
    private void loadStats() {
        // Both sums are reset because loadStats runs on every onResume and would otherwise keep
        // adding.
        notDoneSum = 0;
        totalSum = 0;
        try {
            // LIKE "%n%" keeps any row whose maintype text contains the current type's digit, so
            // one row can count for several types.
            statsList = Application.sdkHelper
                    .selector(SubjectType.class)
                    .where("maintype", "like", "%" + AppConfig.mainType + "%")
                    .findAll();
            if (statsList != null
                    && statsList.size() != 0) {
                for (int i = 0; i < statsList.size(); i++) {
                    // notDoneSum takes the undone count for the current type through getCount,
                    // while totalSum adds the single num field whatever the type.
                    notDoneSum = notDoneSum + getCount("no_num", i);
                    totalSum = totalSum + statsList.get(i).num;
                }
            }

            // orderBy with true sorts by score descending, so the first row is the best score for
            // this type.
            scoreList = Application.sdkHelper.selector(ScoreInfo.class).where("maintype", "=", AppConfig.mainType).orderBy("score", true).findAll();
            if (scoreList != null && scoreList.size() != 0) {
                // With no score rows, score keeps its previous value, which is 0 on the first
                // load.
                score = scoreList.get(0).score;
            }
        } catch (DbException e) {
        }
    }

    //获得应用版本号
    private String getVersionName() throws PackageManager.NameNotFoundException {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // Returns the display string versionName, which initData compares with the server's
        // version text.
        String version = packInfo.versionName;
        return version;
    }

    //校验安装包与当前应用的包名及签名是否一致
    private boolean hasMatchingSignature(File file) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        // GET_SIGNATURES makes the archive's signing certificates available; null means the file
        // could not be parsed as a package.
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        // A package with another name is rejected before any signature is compared.
        if (archiveInfo == null || archiveInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        // Arrays.equals needs the same certificates in the same order; if the installed app
        // reports no signatures, the check never passes.
        return installedInfo.signatures != null && installedInfo.signatures.length > 0
                && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // initData runs before the mainType check because it creates the intent reused below.
        initData();
        // mainType 0 means no exam type has been chosen; it defaults to 1, is stored as
        // "main_type", and the chooser screen opens.
        if (AppConfig.mainType == 0) {
            AppConfig.mainType = 1;
            // Called right after mainType changes, before any statistics are loaded.
            AppUtils.setupColumns();

            SharedPreferences.Editor editor = Application.preferences.edit();
            editor.putInt("main_type", 1);
            editor.commit();
            //弹出考试类型选择页面
            intent.setClass(MainActivity.this, MainTypeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A type outside 1 to 4 leaves the label unchanged.
        switch (AppConfig.mainType) {
            case 1:
                mainTypeText.setText("小车（C1/C2/C3）");
                break;
            case 2:
                mainTypeText.setText("货车（A2/B2）");
                break;
            case 3:
                mainTypeText.setText("客车（A2/A3/B1）");
                break;
            case 4:
                mainTypeText.setText("摩托车（D/E/F）");
                break;
        }
        // Reloaded on every resume, so the progress reflects answers given on other screens.
        loadStats();

        //显示最高分
        hscoreText.setText(String.format("%d分", score));

        //显示完成进度
        float percent = (1.0f - notDoneSum / totalSum) * 100;

        // Example: 1200 questions with 300 undone gives (1 - 300/1200) × 100 = 75, shown as "75"
        // with no decimals.
        completedText.setText(String.format("%.0f", percent));

        //判断是否显示广告
        if (System.currentTimeMillis() > 1606449599000l) {
            // Ads load only while the clock is past the fixed millisecond timestamp in the check
            // above.
            loadAd();
        }
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case only sets the target on the shared intent; the single startActivity after
            // the switch launches it.
            case R.id.btn_update_type://更新考试类型
                intent.setClass(MainActivity.this, MainTypeActivity.class);
                break;
            case R.id.btn_1://顺序练习
                //获取练习做过几道题
                int count = 0;
                // Sequential practice passes a per-type counter stored under "worknum1" to
                // "worknum4" as C_NUM; an unknown type passes 0.
                if (AppConfig.mainType == 1) {
                    count = Application.preferences.getInt("worknum1", 0);
                } else if (AppConfig.mainType == 2) {
                    count = Application.preferences.getInt("worknum2", 0);
                } else if (AppConfig.mainType == 3) {
                    count = Application.preferences.getInt("worknum3", 0);
                } else if (AppConfig.mainType == 4) {
                    count = Application.preferences.getInt("worknum4", 0);
                }
                //直接跳转到答题界面
                intent.setClass(MainActivity.this, WorkActivity.class);
                intent.putExtra("TYPE1", 1);
                intent.putExtra("TYPE2", TYPE_CAR);
                intent.putExtra("C_NUM", count);
                break;
            case R.id.btn_2://模拟考试
                intent.setClass(MainActivity.this, WelcomeExamActivity.class);
                break;
            case R.id.btn_wrong://错题练习
                intent.setClass(MainActivity.this, WrongActivity.class);
                break;
            case R.id.btn_collection://我的收藏
                intent.setClass(MainActivity.this, CollectionActivity.class);
                break;
            case R.id.btn_notdoing://未作习题
                intent.setClass(MainActivity.this, NotDoActivity.class);
                break;
            case R.id.btn_special://专项练习
                intent.setClass(MainActivity.this, SpecialActivity.class);
                break;
            case R.id.btn_achievement://成绩单
                intent.setClass(MainActivity.this, AchievementActivity.class);
                break;
            case R.id.btn_set://设置
                intent.setClass(MainActivity.this, MainSetActivity.class);
                break;
            case R.id.btn_img://图解实例
                intent.setClass(MainActivity.this, IconTypeActivity.class);
                break;
            default:
                // Unknown ids return here, so no activity is started.
                return;
        }
        startActivity(intent);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 shows the update dialog, and codes 2 and 4 show failure toasts;
            // downloadUpdate posts 4 from its worker thread so that the toast runs on the main
            // thread.
            switch (msg.what) {
                case 1:
                    //显示升级弹出框
                    showUpdateDialog();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    //安装下载的apk
    protected void installApk(File file) {
        //通过Intent安装APK文件
        try {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            Uri uri = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                //7.0以上
                uri = FileProvider.getUriForFile(this, "com.example.drivinglicense", file);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示升级弹出框
    protected void showUpdateDialog() {
        final Dialog dialog = new Dialog(this, R.style.AsyncTaskDialog);
        dialog.show();
        // Touching outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_version);
        TextView textCode = (TextView) window.findViewById(R.id.t_code);
        textCode.setText(String.format(" V%s", AppConfig.versionInfo.version));
        TextView textContent = (TextView) window.findViewById(R.id.t_content);

        // Null or empty release notes show "无".
        if (AppConfig.versionInfo.content == null || AppConfig.versionInfo.content.equals("")) {
            textContent.setText("无");
        } else {
            textContent.setText(AppConfig.versionInfo.content);
        }

        RelativeLayout okButton = (RelativeLayout) window.findViewById(R.id.btn_dialog_ok);
        ImageView cancelButton = (ImageView) window.findViewById(R.id.btn_dialog_cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确认键
                downloadUpdate();
                // The download starts before the prompt closes; downloadUpdate brings up its own
                // progress dialog.
                dialog.cancel();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消键
                dialog.cancel();
            }
        });
    }

    //点击确认下载更新
    protected void downloadUpdate() {
        // This dialog is passed to ApkDownloader along with the download address.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.show();

        // The download runs on a worker thread, because Android does not allow network I/O on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = ApkDownloader.downloadApk(AppConfig.versionInfo.downloadUrl, progressDialog);
                    // A fixed two-second pause follows the download, before verification.
                    sleep(2000);
                    // A missing file, or a package whose name or certificates differ from the
                    // installed app, is treated as a failure and is never installed.
                    if (file == null || !hasMatchingSignature(file)) {
                        throw new SecurityException("安装包签名校验失败");
                    }
                    installApk(file);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // Any failure, including the signature check, is reported by posting code 4 to
                    // handler.
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner's ad resources when the screen is destroyed.
        if (banner != null) {
            banner.destroy();//释放广告资源
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                long current = System.currentTimeMillis();
                // The first press always shows the hint because lastBackTime starts at 0; presses
                // at t and t+1500 ms exit, while presses at t and t+2500 ms show the hint again.
                if (current - lastBackTime >= backPressInterval) { //间隔内未再次按下时提示
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    lastBackTime = current;
                } else {
                    Application.exitApp();
                }
                // Returning true consumes the back key, so the default finish does not run.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    long backPressInterval = 2000; //按两次退出的间隔时间
    long lastBackTime = 0;

    /**
     * All the listener callbacks below are empty, so banner events do not change this screen.
     */
    @Override
    public void onNoAD(AdError adError) {
        //广告加载失败
    }

    @Override
    public void onADClicked() {
        //点击广告后回调
    }

    @Override
    public void onADClosed() {
        //广告被关闭
    }

    @Override
    public void onADExposure() {
        //广告曝光
    }

    @Override
    public void onADReceive() {
        //广告数据加载成功回调
    }

    @Override
    public void onADOpenOverlay() {
        //打开浮层
    }

    @Override
    public void onADLeftApplication() {
        //用户离开当前应用
    }

    @Override
    public void onADCloseOverlay() {
        //关闭浮层
    }
}
