/*
 * Checks the update offer on the home screen. With a newer version known and the last check four
 * days old, a dialog offers the update and renews the check time. Accepting opens a progress
 * dialog, and a failed download is reported by a toast.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.AppTestCase;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class UpdateOfferTest extends AppTestCase {

	@After
	public void forgetVersion() {
		// versionInfo is static, so it is reset after the test to keep the offer out of other
		// tests.
		AppConfig.versionInfo = new AppConfig.VersionInfo();
	}

	@Test
	public void newerVersionIsOfferedAndAFailedDownloadIsReported() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppConfig.versionInfo.version = "2.0";
		// A local address on which the download is expected to fail, so the failure path is
		// reached.
		AppConfig.versionInfo.downloadUrl = "http://127.0.0.1:9/x.apk";
		// Four days is 345,600,000 ms, and the L keeps the product in long arithmetic.
		long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L;
		Application.preferences.edit().putLong("version_time", fourDaysAgo).commit();

		home(1);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals(" V2.0", ((TextView) offer.findViewById(R.id.t_code)).getText().toString());
		assertTrue(Application.preferences.getLong("version_time", 0) > fourDaysAgo);

		offer.findViewById(R.id.btn_dialog_ok).performClick();
		assertFalse(offer.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The download fails off the main thread, so the loop waits up to 100 × 50 ms, five
		// seconds in all, idling the looper each time so the toast can appear.
		for (int i = 0; i < 100 && !"下载新版本失败".equals(toast()); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("下载新版本失败", toast());
	}
}
