package com.example.drivinglicense;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Splash screen shown again by BaseActivity.onRestart after a long absence. It shows the splash
 * ad MainActivity preloads and closes when the ad is dismissed or none comes.
 */
public class Splash01Activity extends Activity implements SplashADListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_splash);

		// The ad is shown inside splash_container, so the layout must be set before this lookup.
		ViewGroup container = (ViewGroup) findViewById(R.id.splash_container);
		//拉取并显示开屏广告
		SplashAD splashAD = new SplashAD(this, "YOUR_AD_POS_ID", this);
		splashAD.fetchAndShowIn(container);
	}

	//广告关闭
	@Override
	public void onADDismissed() {
		// Both the dismissed and the no-ad case finish, so the splash never stays open without an
		// ad.
		finish();
	}

	//没有广告
	@Override
	public void onNoAD(AdError adError) {
		finish();
	}
}
