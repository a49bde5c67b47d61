/*
 * Checks the home screen's figures for the chosen licence type and its exit on a double back
 * press.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.AppTestCase;
import drivinglicense.data.Application;
import drivinglicense.data.ScoreInfo;
import drivinglicense.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class HomeTest extends AppTestCase {

	private static ScoreInfo score(int type, int score) {
		ScoreInfo info = new ScoreInfo();
		info.mainType = type;
		info.score = score;
		return info;
	}

	@Test
	public void showsHighestScoreAndCompletionOfTheChosenType() throws Exception {
		home(1);
		// Saved after the first home(1) has opened the database. The second home(1) builds a fresh
		// screen that reads these rows.
		Application.sdkHelper.save(score(1, 92));
		Application.sdkHelper.save(score(1, 85));
		Application.sdkHelper.save(score(2, 98));
		// 14 of type 1's 140 questions answered in chapter 1, as practice and the exam count them
		for (int i = 0; i < 14; i++) {
			AppUtils.updateCounts(1, 0, 0, 1);
		}

		MainActivity home = home(1);
		assertEquals("92分", ((TextView) home.findViewById(R.id.t_hscore)).getText().toString());
		// Completion is shown as a percentage: 14 * 100 / 140 = 10.
		assertEquals("10", ((TextView) home.findViewById(R.id.t_completed)).getText().toString());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity home = home(1);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed (it returns true) and leaves the screen open.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出", toast());
		assertFalse(home.isFinishing());

		// Pressed again at once, well inside the window, it finishes the screen and ends the
		// process, which ShadowProcess records.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
