/*
 * Opens settings from the home screen and reads the version label. Then checks that each of the
 * two page buttons starts a web screen with its title and its local page.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.AppTestCase;

import org.junit.Test;

public class MainSetTest extends AppTestCase {

	@Test
	public void showsVersionAndOpensAgreementAndPrivacyPages() {
		MainActivity home = home(1);
		click(home, R.id.btn_set);
		MainSetActivity settings = next(home, MainSetActivity.class);
		assertEquals("v 1.0", ((TextView) settings.findViewById(R.id.t_version)).getText().toString());

		click(settings, R.id.btn_2);
		assertPage(next(settings, WebActivity.class), "用户协议", "user_agreement.htm");
		click(settings, R.id.btn_3);
		assertPage(next(settings, WebActivity.class), "隐私政策", "privacy_policy.htm");
	}

	private static void assertPage(WebActivity page, String title, String file) {
		assertEquals(title, ((TextView) page.findViewById(R.id.wed_name)).getText().toString());
		// Only the last path segment is compared. With no '/', lastIndexOf gives -1 and the whole
		// URL is compared.
		String url = shadowOf((WebView) page.findViewById(R.id.view_agreement)).getLastLoadedUrl();
		assertEquals(file, url.substring(url.lastIndexOf('/') + 1));
	}
}
