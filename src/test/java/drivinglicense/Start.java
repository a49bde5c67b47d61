package drivinglicense;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import drivinglicense.admin.WelcomeActivity;
import drivinglicense.service.DBSerVice;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does Android's part for the app under Robolectric and prints what each screen shows.
 * Run by the README's start command, left out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** Runs the DBSerVice that Application.onCreate started, as Android would, and waits for it. */
	public static void runStartedService() throws InterruptedException {
		// Robolectric records started services without running them. Null means none was started,
		// and the database step is skipped.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (started == null) {
			return;
		}
		DBSerVice service = Robolectric.buildService(DBSerVice.class, started).create().startCommand(0, 1).get();
		// Waits up to 100 × 100 ms = 10 s for the service to stop itself, which is taken as the
		// end of its work.
		for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(100);
		}
	}

	/** Launches WelcomeActivity, lets its delay pass and opens each screen started in turn. */
	public static List<Activity> launch() {
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		print(welcome.get());
		// Two seconds of looper time let the welcome screen's delay pass and start the next
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		List<Activity> opened = new ArrayList<>();
		Activity current = welcome.get();
		Intent next;
		// Follows the chain until a screen starts nothing. WelcomeActivity is not in the list, so
		// index 0 is the first screen it opened.
		while ((next = shadowOf(current).getNextStartedActivity()) != null) {
			current = Robolectric.buildActivity(classOf(next), next).setup().get();
			opened.add(current);
			print(current);
		}
		return opened;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void print(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
		texts(activity.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	private static void texts(View view, StringBuilder out) {
		// Hidden views are skipped with their whole subtree, so only what the user would see is
		// printed.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void start() throws Exception {
		runStartedService();
		Activity home = launch().get(0);
		// The home screen, under the chooser on a first launch, is drawn as it stands.
		View root = home.getWindow().getDecorView();
		// Uses the size from layout; real pixels come from the NATIVE graphics mode set on the
		// class.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist; an earlier image is overwritten.
		try (FileOutputStream png = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("home screen saved as target/home.png");
	}
}
