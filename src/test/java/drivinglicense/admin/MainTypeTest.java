/*
 * Checks the licence type chooser. With no type stored, OK only shows a toast and keeps the screen
 * open. A choice made from the home screen is stored in AppConfig, in the preferences and in the
 * column names that carry the type's suffix.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.drivinglicense.R;

import drivinglicense.AppTestCase;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;

import org.junit.Test;

public class MainTypeTest extends AppTestCase {

	@Test
	public void okNeedsAChoiceAndTheChoiceIsSavedWithItsColumns() {
		// No type saved yet: OK alone is refused
		AppConfig.mainType = 0;
		// Zero means no type, so the chooser has nothing to save when OK is pressed alone.
		MainTypeActivity chooser = open(MainTypeActivity.class, new Intent());
		click(chooser, R.id.btn_ok);
		assertEquals("请先选择驾驶证类型", toast());
		assertFalse(chooser.isFinishing());
		assertEquals(0, Application.preferences.getInt("main_type", 0));

		// From the home screen's type button: truck chosen
		MainActivity home = home(1);
		click(home, R.id.btn_update_type);
		chooser = next(home, MainTypeActivity.class);
		// btn_type_hc selects type 2, so every per-type column name gets the suffix 2, such as
		// c_status2 and no_num2.
		click(chooser, R.id.btn_type_hc);
		click(chooser, R.id.btn_ok);
		assertTrue(chooser.isFinishing());
		assertEquals(2, AppConfig.mainType);
		assertEquals(2, Application.preferences.getInt("main_type", 0));
		assertEquals("c_status2", AppConfig.cStatusCol);
		assertEquals("no_num2", AppConfig.noNumCol);
	}
}
