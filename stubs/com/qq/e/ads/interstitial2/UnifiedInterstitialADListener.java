// Stand-in for the GDT ad SDK (not served): it serves no ad.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
	void onNoAD(AdError adError);

	void onADOpened();

	void onVideoCached();
}
