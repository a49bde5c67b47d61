/*
 * Tests the AppUtils helpers: the random index draw, the per-type column names that setupColumns
 * stores in AppConfig, the chapter counter update that writes through those names, and the
 * minute-precision timestamp.
 */
package drivinglicense.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import drivinglicense.AppTestCase;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.SubjectType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class AppUtilsTest extends AppTestCase {

	@Test
	public void randomUniqueIntsAreDistinctIndexesBelowRange() {
		// the exam draws every question of a 100-question type: exactly the indexes 0..99
		Set<Integer> all = new HashSet<Integer>();
		for (int i = 0; i < 100; i++) {
			all.add(i);
		}
		assertEquals(all, AppUtils.randomUniqueInts(100, 100));

		// Fifty draws from 140 must be distinct, so the set holds exactly 50, each within 0..139.
		Set<Integer> some = AppUtils.randomUniqueInts(140, 50);
		assertEquals(50, some.size());
		for (int i : some) {
			assertTrue(i >= 0 && i < 140);
		}
	}

	@Test
	public void setupColumnsNamesTheColumnsOfTheType() {
		for (int type = 0; type <= 4; type++) {
			AppConfig.mainType = type;
			AppUtils.setupColumns();
			// Type 0 gets suffix 1 through Math.max, while types 1 to 4 use their own number. Both
			// wNumKey and wNumCol name w_num.
			String n = String.valueOf(Math.max(type, 1));
			assertArrayEquals(new String[] {"c_status" + n, "y_num" + n, "w_num" + n, "w_status" + n, "status" + n,
					"c_time" + n, "w_time" + n, "c_num" + n, "w_num" + n, "no_num" + n, "current_id" + n},
					new String[] {AppConfig.cStatusCol, AppConfig.yNumCol, AppConfig.wNumKey, AppConfig.wStatusCol,
							AppConfig.statusCol, AppConfig.cTimeCol, AppConfig.wTimeCol, AppConfig.cNumCol,
							AppConfig.wNumCol, AppConfig.noNumCol, AppConfig.currentIdCol});
		}
	}

	@Test
	public void updateCountsChangesOnlyTheTypesCounts() throws Exception {
		home(1);
		// chapter 1 belongs to every type and starts with its 30 questions not done; type 0, before
		// a type is chosen, counts as type 1, whose columns setupColumns names for it
		AppConfig.mainType = 0;
		AppUtils.setupColumns();
		// Type 0 writes type 1's columns, so chapter 1 gets c +5, w +5 and no_num -5 before the
		// loop adds type 1's own 1, 11 and -21.
		AppUtils.updateCounts(1, 5, 5, 5);
		for (int type = 1; type <= 4; type++) {
			AppConfig.mainType = type;
			AppUtils.setupColumns();
			AppUtils.updateCounts(1, type, 10 + type, 20 + type);
		}
		// Trace for type 1: c 0+5+1 = 6, w 0+5+11 = 16, no 30-5-21 = 4. For type 2: 2, 12 and
		// 30-22 = 8, and so on, with each type changing only its own three columns.
		SubjectType chapter = Application.sdkHelper.findById(SubjectType.class, 1);
		assertArrayEquals(new int[] {6, 16, 4, 2, 12, 8, 3, 13, 7, 4, 14, 6},
				new int[] {chapter.cNum1, chapter.wNum1, chapter.noNum1, chapter.cNum2, chapter.wNum2, chapter.noNum2,
						chapter.cNum3, chapter.wNum3, chapter.noNum3, chapter.cNum4, chapter.wNum4, chapter.noNum4});
	}

	@Test
	public void formatNowIsTodaysDateAndMinute() throws Exception {
		String now = AppUtils.formatNow();
		assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(now).getTime();
		// The string keeps only minutes, so it can be up to a minute behind now. Two minutes of
		// slack also covers a minute boundary crossed during the test.
		assertTrue(now, Math.abs(new Date().getTime() - millis) < 120000);
	}
}
