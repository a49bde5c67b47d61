/*
 * Settings screen that shows the installed version name and opens the user agreement or privacy
 * policy in WebActivity. initViews reads the version from PackageManager and creates one Intent
 * shared by both link buttons. It also registers this activity as the click listener. Each link
 * button passes a page title and address as the "Title" and "Url" extras; the back button
 * finishes.
 */
package drivinglicense.admin;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置界面
 */
@ContentView(R.layout.lay_main_set)
public class MainSetActivity extends BaseActivity {

    //返回按钮
    @ViewInject(R.id.btn_back)
    private ImageView backButton;

    //用户协议按钮
    @ViewInject(R.id.btn_2)
    private RelativeLayout agreementButton;

    //隐私政策按钮
    @ViewInject(R.id.btn_3)
    private RelativeLayout privacyButton;

    //版本号文本
    @ViewInject(R.id.t_version)
    private TextView versionText;

    private String versionName;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    //初始化视图
    private void initViews() {
        //读取当前软件版本号
        try {
            // A lookup failure is logged and leaves versionName null, so the version text keeps
            // its layout default.
            this.versionName = this.getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取意图
        this.intent = new Intent();

        //给控件注册监听事件
        backButton.setOnClickListener(this);
        // Both link buttons and the back button share onClick, which dispatches on the view id.
        agreementButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);

        //设置版本号
        if (versionName != null && !versionName.equals("")) {
            // Shown as "v " followed by the name, for example "v 2.1".
            versionText.setText("v " + versionName);
        }
    }

    //获得应用版本号
    private String getVersionName() throws PackageManager.NameNotFoundException {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // versionName is the user-facing string from the manifest, not the integer versionCode.
        String version = packInfo.versionName;
        return version;
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回上一页
                finish();
                break;
            case R.id.btn_2://用户协议
                // The same intent serves both link buttons; each case overwrites Title and Url
                // before starting, so one tap's values never carry into the other.
                this.intent.setClass(MainSetActivity.this, WebActivity.class);
                this.intent.putExtra("Title","用户协议");
                this.intent.putExtra("Url","http://static.example/user_agreement.htm");
                // Started without finish(), so back from WebActivity returns to this screen.
                startActivity(intent);
                break;
            case R.id.btn_3://隐私政策
                this.intent.setClass(MainSetActivity.this, WebActivity.class);
                this.intent.putExtra("Title","隐私政策");
                // Same pattern as the agreement case, with this page's title and address.
                this.intent.putExtra("Url","http://static.example/privacy_policy.htm");
                startActivity(intent);
                break;
        }
    }
}
