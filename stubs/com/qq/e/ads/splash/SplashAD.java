// Stand-in for the GDT ad SDK (not served): it serves no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
	private SplashADListener listener;

	public SplashAD(Activity activity, String posId, SplashADListener listener) {
		this.listener = listener;
	}

	//没有可缓存的广告
	public void preLoad() {
	}

	public void fetchAndShowIn(ViewGroup container) {
		// Fails synchronously; never calls onADDismissed.
		listener.onNoAD(new AdError(5004, "no ad"));
	}
}
