// Stand-in for the GDT ad SDK (not served): it serves no ad.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
	private static final GDTADManager instance = new GDTADManager();

	public static GDTADManager getInstance() {
		return instance;
	}

	//不连接广告服务
	public void initWith(Context context, String appId) {
	}
}
