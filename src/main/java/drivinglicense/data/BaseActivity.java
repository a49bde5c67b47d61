/*
 * Base for the app's screens: it registers each activity with Application on create and
 * unregisters it on destroy, so exitApp can finish them. Pause and resume both stamp the shared
 * AppConfig.lastPauseTime, and a restart after a longer gap than AppConfig.splashInterval opens
 * the splash screen again. Subclasses get a Handler and a LoadingDialog made once in onCreate.
 */
package drivinglicense.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.drivinglicense.Splash01Activity;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	public boolean paused = false;
	public LoadingDialog loadingDialog = null;

	protected Handler handler;
	private Intent intent;

	/**
	 * Empty default, so subclasses override it only when they set themselves as a click listener.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application.addActivity(BaseActivity.this);
		if (handler == null) {
			handler = new Handler();
		}
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(BaseActivity.this);
		}
		if (intent == null) {
			intent = new Intent();
		}

	}

	@Override
	protected void onDestroy() {
		Application.removeActivity(this);
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// lastPauseTime is one static value shared by every activity, so the latest pause or
		// resume of any screen sets it.
		AppConfig.lastPauseTime = System.currentTimeMillis();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 离开时间超过间隔则重新显示启动页
		if (System.currentTimeMillis() - AppConfig.lastPauseTime > AppConfig.splashInterval) {
			intent.setClass(BaseActivity.this, Splash01Activity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AppConfig.lastPauseTime = System.currentTimeMillis();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
