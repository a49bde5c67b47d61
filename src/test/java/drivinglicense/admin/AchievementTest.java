/*
 * Checks the achievement screen's summary figures and record list against ScoreInfo rows written
 * straight to the database. Only some of those rows are of the chosen licence type.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.AppTestCase;
import drivinglicense.data.Application;
import drivinglicense.data.ScoreInfo;

import org.junit.Test;

public class AchievementTest extends AppTestCase {

	/**
	 * Writes a ScoreInfo directly through Application.sdkHelper, so it must run after home has
	 * opened the database.
	 */
	private static void saveExam(int type, int score, int status, int right, int wrong) throws Exception {
		ScoreInfo info = new ScoreInfo();
		info.mainType = type;
		info.score = score;
		info.status = status;
		info.yNum = right;
		info.wNum = wrong;
		Application.sdkHelper.save(info);
	}

	@Test
	public void scoreListShowsHighestPassesExamsAndAnsweredOfTheType() throws Exception {
		MainActivity home = home(1);
		saveExam(1, 95, 1, 95, 5);
		saveExam(1, 91, 1, 91, 9);
		saveExam(1, 80, 0, 80, 18);
		saveExam(2, 99, 1, 99, 1);

		click(home, R.id.btn_achievement);
		View screen = next(home, AchievementActivity.class).getWindow().getDecorView();
		assertEquals("95", text(screen, R.id.t_highestscore));
		assertEquals("2", text(screen, R.id.t_exampasscount));
		assertEquals("3", text(screen, R.id.t_examcount));
		// 298 is the sum of right and wrong answers over the three type-1 exams: 95+5 + 91+9 +
		// 80+18. The type-2 exam counts here no more than in the highest score.
		assertEquals("298", text(screen, R.id.t_cumulativecount));
		// rows newest first
		ListView rows = screen.findViewById(R.id.list_achievement);
		assertEquals(3, rows.getAdapter().getCount());
		// Row 0 is the 80-point exam, which was saved last.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("80分", text(row, R.id.t_score));
		assertEquals("不合格", text(row, R.id.t_status));
	}

	/**
	 * Takes a View, so it serves both the decor view and a single row view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
