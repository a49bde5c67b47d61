package drivinglicense.admin;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Makes sure the ad SDK is initialised with the app id before a banner loads, with the same call
 * as Application.onCreate.
 */
public class AdConfigHelper {
	public static void init(Context context) {
		// Keep this app id the same as the one Application.onCreate uses.
		GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID");
	}
}
