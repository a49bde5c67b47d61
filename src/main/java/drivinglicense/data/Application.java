/*
 * Sets up process-wide state when the app process starts: it initialises xUtils, stores today's
 * date and a storage root in AppConfig, and opens the "drivinglicense" preferences. While
 * db_status is 0 it starts DBSerVice to copy the bundled database and writes default reading
 * settings, then loads those settings into AppConfig and creates download and image folders under
 * the storage root. The static preferences field is read by DBSerVice, so onCreate assigns it
 * before startService. A static list of live activities is filled and emptied by BaseActivity, so
 * exitApp can finish them all before ending the process.
 */
package drivinglicense.data;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.qq.e.comm.managers.GDTADManager;

import drivinglicense.service.DBSerVice;
import drivinglicense.utils.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.DbManager;
import org.xutils.x;

public final class Application extends android.app.Application {
	/**
	 * Assigned only as the last step of onCreate, so getInstance returns null before onCreate has
	 * finished.
	 */
	private static Application instance;

	/**
	 * Read once when the class loads; initPaths returns it only while external media is mounted.
	 */
	private static String externalStoragePath = Environment
			.getExternalStorageDirectory().getPath();
	private static String cachePath = null;

	public static DbManager sdkHelper;
	public static SharedPreferences preferences;

	public static Application getInstance() {
		return instance;
	}

	/**
	 * Kept in registration order, and exitApp finishes activities in that order; adding the same
	 * activity twice leaves two entries, and remove drops only the first.
	 */
	private static ArrayList<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void exitApp() {
		for (Activity a : activities) {
			a.finish();
		}
		// The process ends right after the finish calls are issued, so the list is never cleared
		// here.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	private File cacheFile = null;

	// 外部存储已挂载时用外部存储根目录，否则用应用缓存目录
	private String initPaths() {
		// cachePath is filled even when external storage is chosen, so it is always set after
		// onCreate.
		cachePath = getCacheDir().getPath();

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? externalStoragePath : cachePath;
	}

	private void initDate() {
		Date dt = new Date();
		// yyMMdd yields six digits: two each for year, month and day. The integer therefore grows
		// with each later day within the same century.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		String datestr = sdf.format(dt);
		if (datestr == null || datestr.equals("")) {
		} else {
			AppConfig.date = Integer.valueOf(datestr);
		}
	}
	
	@Override
	public void onCreate() {
		// 腾讯GDT广告
		GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");

		// xUtils must be initialised before any of its database or view helpers are used.
		x.Ext.init(this);
		x.Ext.setDebug(false);

		initDate();
		// Set before the folder creation below, which builds its paths from storagePath.
		AppConfig.storagePath = initPaths();
		preferences = getSharedPreferences("drivinglicense",MODE_PRIVATE);

		// db_status 0 means the bundled database has not been copied yet: it is copied and default
		// settings are written. DBSerVice sets db_status to 1 once the copy is complete, so a copy
		// that failed or was cut off is done again at the next launch.
		if (preferences.getInt("db_status", 0) == 0) {
			Intent intent = new Intent(this, DBSerVice.class);
			startService(intent);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("dl_textsize", 18);
			editor.putBoolean("dl_tf_night", false);
			editor.putBoolean("dl_tf_next", true);
			editor.putBoolean("dl_tf_wrong", false);
			editor.commit();
		}
		// Defaults to 0 when main_type has never been saved.
		AppConfig.mainType = preferences.getInt("main_type", 0);
		// AppUtils.setupColumns runs after mainType is read, so it may depend on that value.
		AppUtils.setupColumns();
		// These reads come after the first-run commit above, so a first launch sees the defaults
		// just written.
		AppConfig.textSize = preferences.getInt("dl_textsize", 18);
		AppConfig.nightMode = preferences.getBoolean("dl_tf_night", false);
		AppConfig.autoNext = preferences.getBoolean("dl_tf_next", true);
		AppConfig.tfWrong = preferences.getBoolean("dl_tf_wrong", false);

		// 创建下载和图片目录
		try {
			// mkdirs also creates the missing parent drivinglicense folder; its boolean result is
			// ignored, so a failed creation goes unnoticed.
			File dwfiles = new File(
					AppConfig.storagePath + "/drivinglicense/download");

			if (!dwfiles.exists()) {
				try {
					dwfiles.mkdirs();
				} catch (Exception e) {
				}

			}
			File imgfiles = new File(
					AppConfig.storagePath + "/drivinglicense/Image");

			if (!imgfiles.exists()) {
				try {
					imgfiles.mkdirs();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		instance = this;
	}
}
