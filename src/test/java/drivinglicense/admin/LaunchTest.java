/*
 * Checks the cold start without the shared test base. The start service copies the bundled
 * database into the app's databases folder and stores default settings. The launch opens the home
 * screen and then the type chooser. An interrupted copy and a back press on the welcome screen are
 * also handled.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import drivinglicense.Start;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchCopiesDatabaseSavesDefaultsAndOpensChooser() throws Exception {
		Start.runStartedService();
		// The databases folder sits beside the files folder, under the parent of getFilesDir().
		File db = new File(Application.getInstance().getFilesDir().getParent() + "/databases/driverinfo.db");
		assertTrue(db.length() > 0);
		assertEquals(1, Application.preferences.getInt("db_status", 0));
		// Both preferences default to 0 here, so reading 1 and 18 shows that the service wrote
		// them.
		assertEquals(18, Application.preferences.getInt("dl_textsize", 0));

		List<Activity> opened = Start.launch();
		assertTrue(opened.get(0) instanceof MainActivity);
		assertTrue(opened.get(1) instanceof MainTypeActivity);
		assertEquals(1, AppConfig.mainType);
		assertEquals(1, Application.preferences.getInt("main_type", 0));
	}

	/** The process ends before the copy service has run: the next launch copies again. */
	@Test
	public void aCopyThatNeverFinishedIsDoneAtTheNextLaunch() {
		Application app = Application.getInstance();
		// Creating the application queued the copy service, but nothing ran it, so db_status is
		// still 0. Calling onCreate again must queue the copy again.
		assertNotNull(shadowOf(app).getNextStartedService());
		assertEquals(0, Application.preferences.getInt("db_status", 0));
		app.onCreate();
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void backDuringTheWelcomeDelayLeavesTheApp() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.onBackPressed();
		// Two seconds covers the welcome delay. After back, no next screen may start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}
}
