/*
 * Follows wrong questions through the wrong-question screen. Two wrong answers in sequential
 * practice are counted, and the switch that drops a question once it is answered right is turned
 * on. Today's wrong practice then clears one, and the clear button empties the list and resets
 * chapter 1's wrong counter.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.drivinglicense.R;

import drivinglicense.AppTestCase;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.Subject;
import drivinglicense.data.SubjectType;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WrongTest extends AppTestCase {

	@Test
	public void wrongQuestionsAreCountedPractisedRemovedOnceRightAndCleared() throws Exception {
		MainActivity home = home(1);
		// Two wrong answers in sequential practice, both in chapter 1.
		click(home, R.id.btn_1);
		WorkActivity work = next(home, WorkActivity.class);
		Subject first = answer(work, 0, false);
		((ViewPager) work.findViewById(R.id.viewpager)).setCurrentItem(1);
		answer(work, 1, false);
		click(work, R.id.btn_back);

		click(home, R.id.btn_wrong);
		WrongActivity wrong = next(home, WrongActivity.class);
		assertEquals("2", text(wrong, R.id.t_allcount));

		// The switch: a wrong question answered right leaves the wrong list.
		click(wrong, R.id.btn_tf);
		// btn_tf turns the switch on both in AppConfig.tfWrong and in the dl_tf_wrong preference.
		assertTrue(AppConfig.tfWrong);
		assertTrue(Application.preferences.getBoolean("dl_tf_wrong", false));
		click(wrong, R.id.btn_todaywrong);
		WorkActivity today = next(wrong, WorkActivity.class);
		// Both wrong answers were made today, so today's practice holds both: 1/2.
		assertEquals("1/2", text(today, R.id.t_allum));
		answer(today, 0, true);
		assertEquals(0, Application.sdkHelper.findById(Subject.class, first.id).wStatus1);

		click(home, R.id.btn_wrong);
		wrong = next(home, WrongActivity.class);
		// Reopening the screen reads the count again, now one wrong left.
		assertEquals("1", text(wrong, R.id.t_allcount));

		click(wrong, R.id.btn_clear_wrong);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_dialog_assignment).performClick();
		assertEquals(View.VISIBLE, wrong.findViewById(R.id.lay_empty).getVisibility());
		// After the confirmed clear, no type-1 question may still be marked wrong.
		assertEquals(0, Application.sdkHelper.selector(Subject.class).where("w_status1", "=", 1).count());
		SubjectType chapter = Application.sdkHelper.findById(SubjectType.class, first.type1);
		assertEquals(0, chapter.wNum1);
		assertEquals(29, chapter.noNum1);
	}
}
