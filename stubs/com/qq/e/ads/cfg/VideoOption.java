// Stand-in for the GDT ad SDK (not served): it serves no ad.
package com.qq.e.ads.cfg;

public class VideoOption {

	//0: 仅Wi-Fi下自动播放
	public int getAutoPlayPolicy() {
		return 0;
	}

	public static class Builder {
		public VideoOption build() {
			return new VideoOption();
		}
	}
}
