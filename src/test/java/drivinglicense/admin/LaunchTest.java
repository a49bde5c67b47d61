package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import drivinglicense.AppTestCase;
import drivinglicense.Start;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class LaunchTest extends AppTestCase {

	@Test
	public void firstLaunchCopiesDatabaseSavesDefaultsAndOpensChooser() {
		File db = new File(Application.getInstance().getFilesDir().getParent() + "/databases/driverinfo.db");
		assertTrue(db.length() > 0);
		assertEquals(1, Application.preferences.getInt("db_status", 0));
		assertEquals(18, Application.preferences.getInt("dl_textsize", 0));

		List<Activity> opened = Start.launch();
		assertTrue(opened.get(0) instanceof MainActivity);
		assertTrue(opened.get(1) instanceof MainTypeActivity);
		assertEquals(1, AppConfig.mainType);
		assertEquals(1, Application.preferences.getInt("main_type", 0));
	}
}
