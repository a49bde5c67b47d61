package drivinglicense;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.admin.MainActivity;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.Subject;
import drivinglicense.utils.AppUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as Android joins it: the real Application, the bundled database copied by the service it
 * started, and screens opened by the intents the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void startApp() throws Exception {
		// Every test starts from the database the started service copies in; without it the
		// screens find no questions.
		Start.runStartedService();
	}

	/** The home screen after licence type {@code type} was chosen; it opens the database. */
	protected MainActivity home(int type) {
		// The preference, the static mainType and the column names must agree before MainActivity
		// is built.
		Application.preferences.edit().putInt("main_type", type).commit();
		AppConfig.mainType = type;
		AppUtils.setupColumns();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the screen that {@code from} started last, as Android would. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		return follow(from, expected).get();
	}

	/** As next, keeping the controller to drive the screen's lifecycle. */
	protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with the actual intent when nothing, or a different screen, was started, instead
		// of building the wrong screen.
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup();
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setClass points the intent at the screen, so callers pass only the extras.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Runs the work the click posted, so its effects are visible when this returns.
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** On a question screen, taps for question {@code i} of its number grid the right option or a wrong one. */
	protected static Subject answer(Activity screen, int i, boolean right) {
		// Reads through the grid's adapter, so in an exam i is the exam position, not the question
		// index.
		Subject question = (Subject) ((GridView) screen.findViewById(R.id.list_select)).getAdapter().getItem(i);
		int[] options = {R.id.lay_answer_a1, R.id.lay_answer_b1, R.id.lay_answer_c1, R.id.lay_answer_d1};
		// result is 1-based, 1 for A. result % 2 picks A or B and never the right option: 1 gives
		// B, 2 gives A, 3 gives B, 4 gives A.
		click(screen, options[right ? question.result - 1 : question.result % 2]);
		return question;
	}

	protected static void idle() {
		// Advances the main looper by 100 ms, which runs short posted delays as well as immediate
		// work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
