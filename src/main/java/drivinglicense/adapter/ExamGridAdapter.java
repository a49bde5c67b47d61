package drivinglicense.adapter;

import android.content.Context;
import android.os.Handler;

import drivinglicense.data.Subject;

import java.util.List;

/**
 * Question-number grid of the exam: cell i is exam position i, question order[i]; marked and
 * tapped as in QuestionGridAdapter.
 */
public class ExamGridAdapter extends QuestionGridAdapter {
	private int[] order;

	public ExamGridAdapter(Context newContext, List<Subject> newItems,
						   Handler newHandler, int[] newOrder, int newCurrent) {
		super(newContext, newItems, newHandler, newCurrent);
		order = newOrder;
	}

	@Override
	public int getCount() {
		// One cell per entry of order, not one per question in the list.
		return order.length;
	}

	@Override
	public Object getItem(int position) {
		// The parent's getView reads questions through getItem, so each cell numbers exam position
		// i and colours question order[i].
		return super.getItem(order[position]);
	}
}
