/*
 * Drives the practice screen through the lists that open it and checks what each answer writes.
 * Per-question columns and per-chapter counters carry the current licence type's suffix, so type 2
 * only touches columns ending in 2. Each test picks a type with home, opens a list, then reads
 * WorkActivity's position label, shown as current/total with a 1-based current. Expected lists
 * come straight from the database through WhereBuilder filters on type_main and the type columns.
 * ActivityControllers are kept where a screen must be paused, resumed or destroyed before its
 * saved state is read back.
 */
package drivinglicense.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.AppTestCase;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.Subject;
import drivinglicense.data.SubjectType;
import drivinglicense.data.SubjectTypeMore;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

/** The practice screen and the lists that open it: sequential, collected, not done, special, chapter. */
public class PracticeTest extends AppTestCase {

	/**
	 * Index 0 is unused, so a question's result, 1 to 4, indexes options A to D directly. A result
	 * outside 1..4 would throw ArrayIndexOutOfBoundsException in answer.
	 */
	private static final int[] OPTION = {0, R.id.lay_answer_a1, R.id.lay_answer_b1, R.id.lay_answer_c1, R.id.lay_answer_d1};

	@Test
	public void sequentialPracticeStoresAnswersPerTypeCountsChaptersAndResumes() throws Exception {
		MainActivity home = home(2);
		// worknum2 holds the stored 0-based position for type 2, so 3 reopens at the fourth
		// question, shown as 4/N.
		Application.preferences.edit().putInt("worknum2", 3).commit();
		click(home, R.id.btn_1);
		ActivityController<WorkActivity> work = follow(home, WorkActivity.class);
		List<Subject> all = questions(WhereBuilder.b("type_main", "like", "%2%"));
		assertEquals("4/" + all.size(), text(work.get(), R.id.t_allum));
		// Both questions must share a chapter so that the chapter counters below move by both
		// answers. The assertion on type1 checks that precondition.
		Subject right = all.get(3), wrong = all.get(4);
		SubjectType chapter = Application.sdkHelper.findById(SubjectType.class, right.type1);
		assertEquals(right.type1, wrong.type1);

		answer(work.get(), right, true);
		assertEquals("5/" + all.size(), text(work.get(), R.id.t_allum));
		answer(work.get(), wrong, false);
		click(work.get(), R.id.btn_back);
		// The checks below run after the screen is destroyed, so they cover whatever it saved on
		// leaving.
		work.pause().stop().destroy();

		Subject r = Application.sdkHelper.findById(Subject.class, right.id);
		Subject w = Application.sdkHelper.findById(Subject.class, wrong.id);
		// The right answer raises y_num2 and marks the question done. The wrong answer raises
		// w_num2, marks the question wrong and done, and stamps it with AppConfig.date.
		assertEquals("y_num2 status2 w_status2", "1 1 0", r.yNum2 + " " + r.status2 + " " + r.wStatus2);
		assertEquals("w_num2 w_status2 status2 w_time2", "1 1 1 " + AppConfig.date, w.wNum2 + " " + w.wStatus2 + " " + w.status2 + " " + w.wTime2);
		assertEquals("type 1 columns untouched", "0 0 0", r.yNum1 + " " + w.wNum1 + " " + w.status1);
		SubjectType after = Application.sdkHelper.findById(SubjectType.class, chapter.id);
		// Two questions are now done, so no_num2 drops by 2, and the one wrong answer raises
		// w_num2 by 1. For example, a chapter with 30 not done and 0 wrong now has 28 and 1.
		assertEquals("no_num2 w_num2", (chapter.noNum2 - 2) + " " + (chapter.wNum2 + 1), after.noNum2 + " " + after.wNum2);
		// The stored position is 4, the last question shown, so the next session resumes at 5/N.
		assertEquals(4, Application.preferences.getInt("worknum2", 0));

		WorkResultActivity result = next(work.get(), WorkResultActivity.class);
		// Two answered and one wrong gives 1 of 2, shown as 50%.
		assertEquals("2 1 50%", text(result, R.id.t_all_num) + " " + text(result, R.id.t_wrong_num) + " " + text(result, R.id.t_proportion));
		click(result, R.id.btn_work);
		// Practising again from the result screen resumes at the stored position, 5/N.
		assertEquals("5/" + all.size(), text(next(result, WorkActivity.class), R.id.t_allum));
	}

	@Test
	public void reciteModeQuestionPanelAndSettingsSheet() throws Exception {
		MainActivity home = home(1);
		click(home, R.id.btn_1);
		WorkActivity work = next(home, WorkActivity.class);
		List<Subject> all = questions(WhereBuilder.b("type_main", "like", "%1%"));
		// Only pages the pager has attached can be found, so the first question's page is read
		// before moving.
		View first = page(work, all.get(0));
		assertEquals(View.GONE, first.findViewById(R.id.lay_answer1).getVisibility());
		click(work, R.id.btn_recitemode);
		assertEquals("recite mode shows the answer", View.VISIBLE, first.findViewById(R.id.lay_answer1).getVisibility());
		click(work, R.id.btn_answermode);
		assertEquals(View.GONE, first.findViewById(R.id.lay_answer1).getVisibility());

		click(work, R.id.btn_lay_select);
		assertEquals(View.VISIBLE, work.findViewById(R.id.lay_select).getVisibility());
		ViewGroup grid = work.findViewById(R.id.list_select);
		// Child 7 of the question panel is the eighth question, shown as 8/N. Choosing it also
		// hides the panel.
		grid.getChildAt(7).performClick();
		idle();
		assertEquals("8/" + all.size(), text(work, R.id.t_allum));
		assertEquals(View.GONE, work.findViewById(R.id.lay_select).getVisibility());

		click(work, R.id.btn_set);
		SetActivity set = next(work, SetActivity.class);
		// Text size option 3 stores 22, btn_2 turns night mode on and btn_1 turns automatic next
		// off, as the three preference checks confirm.
		click(set, R.id.btn_textsize3);
		click(set, R.id.btn_2);
		click(set, R.id.btn_1);
		assertEquals(22, Application.preferences.getInt("dl_textsize", 0));
		assertEquals(true, Application.preferences.getBoolean("dl_tf_night", false));
		assertEquals(false, Application.preferences.getBoolean("dl_tf_next", true));
		TextView content = page(work, all.get(7)).findViewById(R.id.t_problem_content1);
		// The stored size is in sp, so the view's pixel size is 22 times scaledDensity.
		assertEquals(22 * work.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01);
		assertEquals(work.getResources().getColor(R.color.nightbg_black),
				((ColorDrawable) work.findViewById(R.id.lay_all_work).getBackground()).getColor());
		answer(work, all.get(7), true);
		// With automatic next off, a right answer leaves the position at 8.
		assertEquals("no auto next", "8/" + all.size(), text(work, R.id.t_allum));
	}

	@Test
	public void collectInPracticeThenCollectionScreenCountsTodayPracticeAndClear() throws Exception {
		MainActivity home = home(3);
		click(home, R.id.btn_1);
		WorkActivity work = next(home, WorkActivity.class);
		Subject q = questions(WhereBuilder.b("type_main", "like", "%3%")).get(0);
		// Collecting writes c_status3 and c_time3 on the question and raises the chapter's c_num3
		// by one.
		click(work, R.id.btn_collection);
		assertEquals("收藏成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText());
		assertEquals("已收藏", text(work, R.id.t_collection));
		Subject stored = Application.sdkHelper.findById(Subject.class, q.id);
		assertEquals("c_status3 c_time3", "1 " + AppConfig.date, stored.cStatus3 + " " + stored.cTime3);
		assertEquals(1, Application.sdkHelper.findById(SubjectType.class, q.type1).cNum3);

		click(home, R.id.btn_collection);
		CollectionActivity collection = next(home, CollectionActivity.class);
		assertEquals("1", text(collection, R.id.t_allcount));
		// The question was collected today, so today's collection opens a practice of exactly that
		// question.
		click(collection, R.id.btn_today_collection);
		assertEquals("1/1", text(next(collection, WorkActivity.class), R.id.t_allum));

		click(collection, R.id.btn_clear_collection);
		// Taps the confirm button of the clear dialog. The idle lets the clear finish before the
		// empty view and both columns are checked.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_assignment).performClick();
		idle();
		assertEquals(View.VISIBLE, collection.findViewById(R.id.lay_empty).getVisibility());
		assertEquals(0, Application.sdkHelper.findById(Subject.class, q.id).cStatus3);
		assertEquals(0, Application.sdkHelper.findById(SubjectType.class, q.type1).cNum3);
	}

	@Test
	public void notDoneScreenCountsAndPractisesQuestionsNotYetAnswered() throws Exception {
		MainActivity home = home(1);
		click(home, R.id.btn_notdoing);
		ActivityController<NotDoActivity> notDo = follow(home, NotDoActivity.class);
		// Type 1 has 140 questions, none answered yet.
		assertEquals("140", text(notDo.get(), R.id.t_allcount));
		click(notDo.get(), R.id.btn_allnotdo);
		ActivityController<WorkActivity> work = follow(notDo.get(), WorkActivity.class);
		assertEquals("1/140", text(work.get(), R.id.t_allum));
		answer(work.get(), questions(WhereBuilder.b("type_main", "like", "%1%")).get(0), false);
		click(work.get(), R.id.btn_back);
		work.pause().stop().destroy();

		// Pausing and resuming makes the list count again, now one fewer after the wrong answer.
		notDo.pause().resume();
		assertEquals("139", text(notDo.get(), R.id.t_allcount));
		tapRow(notDo.get(), R.id.list_notdo, 0);
		// Row 0 is chapter 1, whose 30 questions lose the one just answered.
		assertEquals("chapter 1 less the answered one", "1/29", text(next(notDo.get(), WorkActivity.class), R.id.t_allum));
	}

	@Test
	public void specialPracticeGridAndFixedButtonsResumeWhereTheyStopped() throws Exception {
		MainActivity home = home(1);
		click(home, R.id.btn_special);
		ActivityController<SpecialActivity> special = follow(home, SpecialActivity.class);
		// The special grid has seven entries. Row 0 practises type 1's picture questions, those
		// whose type_4 contains tp.
		assertEquals(7, ((AdapterView<?>) special.get().findViewById(R.id.list_special)).getCount());
		tapRow(special.get(), R.id.list_special, 0);
		ActivityController<WorkActivity> work = follow(special.get(), WorkActivity.class);
		List<Subject> pictures = questions(WhereBuilder.b("type_main", "like", "%1%").and("type_4", "like", "%tp%"));
		assertEquals("1/" + pictures.size(), text(work.get(), R.id.t_allum));
		answer(work.get(), pictures.get(0), true);
		work.pause().stop().destroy();
		// That entry keeps its position in SubjectTypeMore row 3, column currentId1, which reads 1
		// after the first question.
		assertEquals(1, Application.sdkHelper.findById(SubjectTypeMore.class, 3).currentId1);

		special.pause().resume();
		tapRow(special.get(), R.id.list_special, 0);
		assertEquals("2/" + pictures.size(), text(next(special.get(), WorkActivity.class), R.id.t_allum));
		click(special.get(), R.id.btn_more_type1);
		// The two fixed buttons open their own lists, expected to hold 46 and 94 questions.
		assertEquals("1/46", text(next(special.get(), WorkActivity.class), R.id.t_allum));
		click(special.get(), R.id.btn_more_type2);
		assertEquals("1/94", text(next(special.get(), WorkActivity.class), R.id.t_allum));
	}

	@Test
	public void chapterPracticeResumesWhereItStopped() throws Exception {
		MainActivity home = home(4);
		click(home, R.id.btn_special);
		SpecialActivity special = next(home, SpecialActivity.class);
		click(special, R.id.btn_chapter);
		ActivityController<ChapterActivity> chapters = follow(special, ChapterActivity.class);
		// Row 2 of the chapter list is the chapter whose id is 6, with 90 type-4 questions.
		tapRow(chapters.get(), R.id.list_chapter, 2);
		ActivityController<WorkActivity> work = follow(chapters.get(), WorkActivity.class);
		List<Subject> chapter = questions(WhereBuilder.b("type_main", "like", "%4%").and("type_1", "=", 6));
		assertEquals("1/90", text(work.get(), R.id.t_allum));
		answer(work.get(), chapter.get(0), true);
		work.pause().stop().destroy();
		// The chapter row keeps its position in currentId4, the column for type 4.
		assertEquals(1, Application.sdkHelper.findById(SubjectType.class, 6).currentId4);

		chapters.pause().resume();
		tapRow(chapters.get(), R.id.list_chapter, 2);
		assertEquals("2/90", text(next(chapters.get(), WorkActivity.class), R.id.t_allum));
	}

	// ---- rules the jobs rest on ----

	@Test
	public void chapterCountersMatchTheQuestionsAfterEveryKindOfAnswer() throws Exception {
		MainActivity home = home(2);
		List<Subject> all = questions(WhereBuilder.b("type_main", "like", "%2%"));
		Subject a = all.get(0), b = all.get(1), c = all.get(2);
		// a, b and c must share a chapter, so one chapter's counters can be checked after each
		// step.
		assertEquals(a.type1 + " " + a.type1, b.type1 + " " + c.type1);

		// Recite-mode taps and taps on a question already answered this session count nothing.
		WorkActivity work = practise(home);
		// Answers in recite mode are not counted. Back in answer mode, only the first answer to a
		// counts, so a ends this session wrong.
		click(work, R.id.btn_recitemode);
		answer(work, a, false);
		click(work, R.id.btn_answermode);
		answer(work, a, false);
		answer(work, a, true);
		// Jumping to index 1 brings b and c onto attached pages. The second wrong answer to c
		// counts nothing.
		jump(work, 1);
		answer(work, b, true);
		answer(work, c, false);
		answer(work, c, false);
		countersMatch(a.type1);

		// A wrong question answered right stays wrong while tfWrong is off ...
		AppConfig.tfWrong = false;
		// This is a fresh session, so the right answer counts: y_num2 rises but w_status2 stays 1.
		answer(practise(home), a, true);
		countersMatch(a.type1);
		assertEquals(1, Application.sdkHelper.findById(Subject.class, a.id).wStatus2);

		// ... and leaves the wrong ones when it is on; a right one answered wrong joins them.
		AppConfig.tfWrong = true;
		work = practise(home);
		// In the third session a is right again, so y_num2 reaches 2, w_status2 and w_time2 are
		// cleared, and w_num2 keeps its 1.
		answer(work, a, true);
		jump(work, 1);
		answer(work, b, false);
		countersMatch(a.type1);
		Subject left = Application.sdkHelper.findById(Subject.class, a.id);
		assertEquals("w_status2 w_time2 y_num2 w_num2", "0 0 2 1", left.wStatus2 + " " + left.wTime2 + " " + left.yNum2 + " " + left.wNum2);
		assertEquals(1, Application.sdkHelper.findById(Subject.class, b.id).wStatus2);
	}

	@Test
	public void practiceListsReadTheColumnsOfTheCurrentType() throws Exception {
		home(2);
		List<Subject> all = questions(WhereBuilder.b("type_main", "like", "%2%"));
		// Question 0 is marked in the type 1 columns only, so the type 2 lists must ignore it.
		// Question 1 is wrong today, question 2 was wrong yesterday and question 3 is collected
		// today.
		mark(all.get(0), "w_status1", 1, "status1", 1, "w_time1", AppConfig.date, "c_status1", 1);
		mark(all.get(1), "w_status2", 1, "status2", 1, "w_time2", AppConfig.date);
		mark(all.get(2), "w_status2", 1, "status2", 1, "w_time2", AppConfig.date - 1);
		mark(all.get(3), "c_status2", 1, "c_time2", AppConfig.date);
		// TYPE1 picks the list (3 wrong, 4 not done, 2 collected), TYPE2 a chapter or 0 for all,
		// and TIME a date or 0 for any. Wrong gives questions 1 and 2, while today's wrong gives
		// only question 1.
		assertEquals("wrong", "1/2", text(practice(3, 0, 0), R.id.t_allum));
		assertEquals("today's wrong", "1/1", text(practice(3, 0, AppConfig.date), R.id.t_allum));
		// Questions 1 and 2 share a chapter, so the chapter filter still finds both.
		assertEquals("wrong of a chapter", "1/2", text(practice(3, all.get(1).type1, 0), R.id.t_allum));
		// Questions 1 and 2 are marked done, leaving all.size() - 2 not done.
		assertEquals("not done", "1/" + (all.size() - 2), text(practice(4, 0, 0), R.id.t_allum));
		assertEquals("collected", "1/1", text(practice(2, 0, 0), R.id.t_allum));
	}

	@Test
	public void todaysCollectionCountsOnlyWhatWasCollectedToday() throws Exception {
		MainActivity home = home(1);
		Subject q = questions(WhereBuilder.b("type_main", "like", "%1%")).get(0);
		mark(q, "c_status1", 1, "c_time1", AppConfig.date - 1);
		// The question was collected yesterday. The chapter count is set by hand to match, since
		// mark changes only the question row.
		Application.sdkHelper.update(SubjectType.class, WhereBuilder.b("id", "=", q.type1), new KeyValue("c_num1", 1));
		click(home, R.id.btn_collection);
		CollectionActivity collection = next(home, CollectionActivity.class);
		assertEquals("1", text(collection, R.id.t_allcount));
		click(collection, R.id.btn_today_collection);
		// The refusal starts no screen.
		assertEquals("今天还没有收藏记录~", toast());
		assertNull(shadowOf(collection).getNextStartedActivity());
		click(collection, R.id.btn_all_collection);
		assertEquals("1/1", text(next(collection, WorkActivity.class), R.id.t_allum));
	}

	@Test
	public void leavingPracticeShowsTheResultOnlyAfterAnswersOutsideCollectedAndWrongPractice() throws Exception {
		MainActivity home = home(1);
		List<Subject> all = questions(WhereBuilder.b("type_main", "like", "%1%"));
		WorkActivity work = practise(home);
		click(work, R.id.btn_back);
		// Leaving without an answer starts no result screen.
		assertNull("nothing answered", shadowOf(work).getNextStartedActivity());

		work = practise(home);
		// One right answer opens the result screen, but there is nothing wrong to review.
		answer(work, all.get(0), true);
		click(work, R.id.btn_back);
		WorkResultActivity result = next(work, WorkResultActivity.class);
		assertEquals("no wrong to review", View.GONE, result.findViewById(R.id.btn_wrong).getVisibility());

		work = practise(home);
		answer(work, all.get(0), false);
		click(work, R.id.btn_back);
		result = next(work, WorkResultActivity.class);
		click(result, R.id.btn_wrong);
		assertEquals(WrongWorkActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		// The review screen receives the wrong question through the static AppConfig.wrongList.
		assertEquals("the wrong one is handed to the review", all.get(0).id, AppConfig.wrongList.get(0).id);

		// TYPE1 3 is wrong practice, which leaves without a result screen even after an answer.
		work = practice(3, 0, 0);
		answer(work, all.get(0), true);
		click(work, R.id.btn_back);
		assertNull("wrong practice", shadowOf(work).getNextStartedActivity());
	}

	// ---- helpers ----

	/** Opens the screen that {@code from} started last and keeps its controller, to pause or resume it. */
	private WorkActivity practise(MainActivity home) {
		// Starts sequential practice from the home screen's btn_1 and returns the practice screen
		// it opened, without a controller.
		click(home, R.id.btn_1);
		return next(home, WorkActivity.class);
	}

	private WorkActivity practice(int type1, int type2, int time) {
		return open(WorkActivity.class, new Intent().putExtra("TYPE1", type1).putExtra("TYPE2", type2).putExtra("TIME", time));
	}

	/** Sets columns of a question: name, value, name, value ... */
	private static void mark(Subject q, Object... columns) throws Exception {
		// Arguments come in name-value pairs, so mark(q, "status2", 1, "w_time2", d) builds two
		// KeyValues. An odd trailing argument is dropped by the integer division, and a name that
		// is not a String throws ClassCastException.
		KeyValue[] values = new KeyValue[columns.length / 2];
		for (int i = 0; i < values.length; i++) {
			values[i] = new KeyValue((String) columns[2 * i], columns[2 * i + 1]);
		}
		// Only the question's row is updated; chapter counters are left as they were.
		Application.sdkHelper.update(Subject.class, WhereBuilder.b("id", "=", q.id), values);
	}

	/** Jumps to question {@code index} through the question panel. */
	private static void jump(Activity work, int index) {
		click(work, R.id.btn_lay_select);
		((ViewGroup) work.findViewById(R.id.list_select)).getChildAt(index).performClick();
		idle();
	}

	/** The chapter's type-2 wrong and not-done counters equal its type-2 wrong and not-done questions. */
	private static void countersMatch(int chapterId) throws Exception {
		// Both counts use only the type-2 columns of the chapter's type-2 questions.
		long wrong = questions(WhereBuilder.b("type_main", "like", "%2%").and("type_1", "=", chapterId).and("w_status2", "=", 1)).size();
		long notDone = questions(WhereBuilder.b("type_main", "like", "%2%").and("type_1", "=", chapterId).and("status2", "=", 0)).size();
		SubjectType chapter = Application.sdkHelper.findById(SubjectType.class, chapterId);
		assertEquals("w_num no_num", wrong + " " + notDone, chapter.wNum2 + " " + chapter.noNum2);
	}

	/** Taps row {@code row} of a list whose rows post their position. */
	private static void tapRow(Activity activity, int list, int row) {
		// The first idle lets the list lay out its rows, and the second runs the click that the
		// row posts.
		idle();
		((ViewGroup) activity.findViewById(list)).getChildAt(row).findViewById(R.id.lay_1).performClick();
		idle();
	}

	private static List<Subject> questions(WhereBuilder where) throws Exception {
		return Application.sdkHelper.selector(Subject.class).where(where).findAll();
	}

	/** The page of the practice pager that shows {@code q}. */
	private static View page(Activity work, Subject q) {
		ViewGroup pager = work.findViewById(R.id.viewpager);
		// Only pages currently attached to the pager are searched.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// endsWith still matches when the content text has a prefix before the question.
			if (((TextView) page.findViewById(R.id.t_problem_content1)).getText().toString().endsWith(q.question)) {
				return page;
			}
		}
		throw new AssertionError("no page shows question " + q.id);
	}

	private static void answer(Activity work, Subject q, boolean right) {
		// A wrong answer taps option 2 when the right one is 1, and option 1 otherwise. For
		// example, result 3 taps A for wrong and C for right.
		page(work, q).findViewById(OPTION[right ? q.result : (q.result == 1 ? 2 : 1)]).performClick();
		idle();
	}
}
