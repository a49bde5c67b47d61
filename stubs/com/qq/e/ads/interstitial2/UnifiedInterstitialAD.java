// Stand-in for the GDT ad SDK (not served): it serves no ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/**
 * loadAD calls onNoAD at once, unlike the SDK, which requests an ad; other methods do nothing.
 */
public class UnifiedInterstitialAD {
	private UnifiedInterstitialADListener listener;

	public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		listener.onNoAD(new AdError(5004, "no ad"));
	}

	//不显示任何内容
	public void show() {
	}

	public void close() {
	}

	public void destroy() {
	}

	public void setVideoOption(VideoOption videoOption) {
	}

	public void setMinVideoDuration(int seconds) {
	}

	public void setMaxVideoDuration(int seconds) {
	}

	public void setVideoPlayPolicy(int policy) {
	}
}
