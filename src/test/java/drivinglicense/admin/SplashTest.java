/*
 * Checks that returning to the home screen shows the splash only when the time since the last
 * pause is longer than AppConfig.splashInterval. The splash then closes at once, with no ad.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.drivinglicense.Splash01Activity;

import drivinglicense.AppTestCase;
import drivinglicense.data.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends AppTestCase {

	@Test
	public void splashShowsAgainOnlyAfterALongAbsenceAndClosesWithoutAd() {
		AppConfig.mainType = 1;
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();

		// Back at once: no splash
		home.pause().stop().restart().resume();
		assertNull(shadowOf(home.get()).getNextStartedActivity());

		home.pause().stop();
		// Moves the stored pause time back by the interval plus one second, so the restart sees an
		// absence one second longer than the interval.
		AppConfig.lastPauseTime -= AppConfig.splashInterval + 1000;
		home.restart();
		Splash01Activity splash = next(home.get(), Splash01Activity.class);
		assertTrue(splash.isFinishing());
	}
}
