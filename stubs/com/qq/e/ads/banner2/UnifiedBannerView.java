// Stand-in for the GDT ad SDK (not served): it serves no ad.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
	private UnifiedBannerADListener listener;

	public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
		super(activity);
		this.listener = listener;
	}

	public void loadAD() {
		// Fails synchronously; the SDK calls onNoAD later.
		listener.onNoAD(new AdError(5004, "no ad"));
	}

	public void destroy() {
	}
}
