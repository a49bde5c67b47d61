/*
 * Drives the mock exam through the real screens and checks the database and the text each screen
 * shows. The path runs from home to the exam welcome screen, the exam, then the result and the
 * wrong-answer review. Helpers open an exam for a licence type and submit it through the confirm
 * dialog, keeping its prompt. They also open the result screen straight from intent extras, to
 * test scoring and time formatting on their own.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.AppTestCase;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.ScoreInfo;
import drivinglicense.data.Subject;
import drivinglicense.data.SubjectType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExamTest extends AppTestCase {

	/** The text of the last submit dialog. */
	private String prompt;

	@Test
	public void mockExamIsAnsweredSubmittedScoredAndItsWrongQuestionsReviewed() throws Exception {
		ExamActivity exam = startExam(1);
		assertEquals("1/100", text(exam, R.id.t_allum));
		// Question 0 is answered wrong and question 1 right. The wrong answer is written to
		// wStatus1 at once, before submitting.
		Subject missed = answer(exam, 0, false);
		answer(exam, 1, true);
		assertEquals(1, Application.sdkHelper.findById(Subject.class, missed.id).wStatus1);
		ExamResultActivity result = submit(exam);
		// One right answer at one point each for type 1 gives 1 point; the two answered questions
		// count as completed.
		assertEquals("您已完成了2题（共100题），考试得分1分，确认交卷？", prompt);

		List<ScoreInfo> scores = Application.sdkHelper.findAll(ScoreInfo.class);
		assertEquals(1, scores.size());
		ScoreInfo score = scores.get(0);
		assertEquals(1, score.score);
		assertEquals(100, score.subjectNum);
		assertEquals(1, score.yNum);
		assertEquals(1, score.wNum);
		assertEquals(0, score.status);
		assertEquals("1", text(result, R.id.t_score));
		assertEquals("马路杀手", text(result, R.id.t_name));
		assertEquals("不合格", text(result, R.id.t_result));
		assertEquals("用时: " + score.useTime, text(result, R.id.t_usetime));

		click(result, R.id.btn_wrong);
		WrongWorkActivity review = next(result, WrongWorkActivity.class);
		assertEquals("1/1", text(review, R.id.t_allum));
		// assertSame: the review list holds the very Subject object the exam grid returned.
		assertSame(missed, AppConfig.wrongList.get(0));
	}

	/** Scoring: a motorcycle exam has 50 questions in 30 minutes at 2 points each; the verdict follows the score. */
	@Test
	public void motorcycleExamScoresTwoPointsAQuestionAndVerdictsFollowTheScore() throws Exception {
		ExamActivity exam = startExam(4);
		assertEquals("1/50", text(exam, R.id.t_allum));
		// The pattern allows for a first tick having passed: 30:00 or any 29:5x.
		assertTrue(clock(exam).matches("30:00|29:5\\d"));
		answer(exam, 0, true);
		submit(exam);
		assertEquals("您已完成了1题（共50题），考试得分2分，确认交卷？", prompt);
		ScoreInfo score = Application.sdkHelper.findAll(ScoreInfo.class).get(0);
		assertEquals(2, score.score);
		assertEquals(50, score.subjectNum);

		// mainType is still 4 here, so each right answer counts 2 points: 40 gives 80 and fails,
		// 45 gives 90 and passes.
		assertVerdict(40, "80", "驾考标兵", "不合格");
		assertVerdict(45, "90", "驾考幸运儿", "合格");
		// The result screen scores by AppConfig.mainType, so switching it to 1 makes each right
		// answer count 1 point.
		AppConfig.mainType = 1;
		assertVerdict(95, "95", "驾考精英", "合格");
		assertVerdict(100, "100", "驾考牛人", "合格");
	}

	/** The clock counts down from the exam's length; used time shows as mm:ss. */
	@Test
	public void clockAndUsedTimeShowMinutesAndSeconds() throws Exception {
		assertTrue(clock(startExam(1)).matches("45:00|44:5\\d"));
		assertEquals("用时: 00:59", usedTime(59));
		assertEquals("用时: 01:05", usedTime(65));
		// Seconds become mm:ss: 605 = 10*60 + 5, and 2110 = 35*60 + 10.
		assertEquals("用时: 10:05", usedTime(605));
		assertEquals("用时: 35:10", usedTime(2110));
	}

	/** A question answered in the exam keeps its counts when tapped again after going back to it. */
	@Test
	public void aSecondTapOnAnAnsweredQuestionCountsNothing() throws Exception {
		ExamActivity exam = startExam(1);
		Subject q = answer(exam, 0, true);
		SubjectType before = Application.sdkHelper.findById(SubjectType.class, q.type1);
		((ViewPager) exam.findViewById(R.id.viewpager)).setCurrentItem(0);
		idle();
		// The pager is back on question 0 and a wrong option is tapped. Neither the chapter's
		// wrong and unanswered counts nor the screen's tallies may change.
		answer(exam, 0, false);
		SubjectType after = Application.sdkHelper.findById(SubjectType.class, q.type1);
		assertEquals(before.wNum1 + " " + before.noNum1, after.wNum1 + " " + after.noNum1);
		assertEquals("1 0", text(exam, R.id.t_yesnum) + " " + text(exam, R.id.t_nonum));
	}

	/** Leaving the exam ends its clock's thread. */
	@Test
	public void leavingTheExamEndsItsClockThread() throws Exception {
		Set<Thread> others = new HashSet<>(Thread.getAllStackTraces().keySet());
		ActivityController<ExamActivity> exam = examScreen(1);
		Set<Thread> clocks = new HashSet<>(Thread.getAllStackTraces().keySet());
		// Keeps only threads that appeared while opening the exam and carry java.util.Timer's
		// default name prefix.
		clocks.removeIf(thread -> others.contains(thread) || !thread.getName().startsWith("Timer-"));
		assertEquals(1, clocks.size());
		exam.pause().stop().destroy();
		for (Thread clock : clocks) {
			// Waits up to two seconds per thread for the timer to end after destroy.
			clock.join(2000);
			assertFalse(clock.isAlive());
		}
	}

	private ExamActivity startExam(int type) {
		return examScreen(type).get();
	}

	/** As startExam, keeping the controller to drive the screen's lifecycle. */
	private ActivityController<ExamActivity> examScreen(int type) {
		MainActivity home = home(type);
		// btn_2 leads to the exam welcome screen, and btn_exam leads from there to the exam.
		click(home, R.id.btn_2);
		WelcomeExamActivity welcome = next(home, WelcomeExamActivity.class);
		click(welcome, R.id.btn_exam);
		return follow(welcome, ExamActivity.class);
	}

	/** Submits with btn_end and the confirm dialog. */
	private ExamResultActivity submit(ExamActivity exam) {
		click(exam, R.id.btn_end);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		prompt = ((TextView) dialog.findViewById(R.id.text_prompt)).getText().toString();
		// Confirms the dialog. idle then runs the work it posted, after which the exam must be
		// finishing and must have started the result screen.
		dialog.findViewById(R.id.btn_dialog_assignment).performClick();
		idle();
		assertTrue(exam.isFinishing());
		return next(exam, ExamResultActivity.class);
	}

	/** The clock after its first tick (or, on a slow run, one of the next), which runs on the exam's timer thread. */
	private static String clock(ExamActivity exam) throws InterruptedException {
		// Polls up to 100 times, 20 ms apart, while the clock still reads 00:00. Each pass idles
		// the main looper so the tick posted from the timer thread is handled.
		for (int i = 0; i < 100 && text(exam, R.id.t_time).equals("00:00"); i++) {
			Thread.sleep(20);
			idle();
		}
		return text(exam, R.id.t_time);
	}

	private ExamResultActivity result(int seconds, int right) {
		// nonum is fixed at 1; only usetime and yesnum vary between callers.
		return open(ExamResultActivity.class, new Intent().putExtra("usetime", seconds).putExtra("yesnum", right).putExtra("nonum", 1));
	}

	private String usedTime(int seconds) {
		return text(result(seconds, 0), R.id.t_usetime);
	}

	private void assertVerdict(int right, String score, String name, String verdict) {
		Activity result = result(60, right);
		assertEquals(score, text(result, R.id.t_score));
		assertEquals(name, text(result, R.id.t_name));
		assertEquals(verdict, text(result, R.id.t_result));
	}
}
