/*
 * Walks the illustration screens from the home screen. The type list opens a grid of records for
 * the tapped type, a record opens its picture, and a tap on the picture closes that screen. Each
 * step reads the screen started by the step before, so the calls must run in this order.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.drivinglicense.R;

import drivinglicense.AppTestCase;

import java.time.Duration;

import org.junit.Test;

public class IllustrationTest extends AppTestCase {

	@Test
	public void typesOpenTheirRecordsAndARecordItsImageWhichATapCloses() {
		MainActivity home = home(1);
		click(home, R.id.btn_img);
		IconTypeActivity types = next(home, IconTypeActivity.class);
		ListView list = types.findViewById(R.id.list_icon_type);
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is the second type. The click goes to its lay_1 child, not to the row itself.
		list.getChildAt(1).findViewById(R.id.lay_1).performClick();
		idle();

		IconRecordActivity records = next(types, IconRecordActivity.class);
		assertEquals("禁令标志", text(records, R.id.t_title));
		GridView grid = records.findViewById(R.id.list_icon_record);
		assertEquals(5, grid.getAdapter().getCount());
		// This is the third record of that type, and the extra checked below names the image that
		// the grid passes on.
		grid.getChildAt(2).performClick();
		idle();

		ImageActivity image = next(records, ImageActivity.class);
		assertEquals("tj2_03", image.getIntent().getStringExtra("imgname"));
		ImageView picture = image.findViewById(R.id.image);
		assertNotNull(picture.getDrawable());
		assertFalse(image.isFinishing());
		// A down and an up at the centre, 50 ms apart, make a single tap. Idling the main looper
		// for a second lets any delayed close run before finishing is checked.
		float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(image.isFinishing());
	}
}
