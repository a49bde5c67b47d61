/*
 * Adapter for a grid of question numbers. It colours each cell by its Subject's answered state,
 * highlights one current position, and sends taps to the Handler as message 3. setCurrentPosition
 * and setQuestions do not call notifyDataSetChanged, so cells change only when the grid next
 * rebinds its views.
 */
package drivinglicense.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.Subject;

import java.util.List;

/**
 * Question-number grid of the practice and review screens: cell i is question i. An answered
 * question (reserved2 != 0) is marked right, or wrong when reserved1 holds a wrong choice; the
 * current question has a grey background. A tap posts what=3 with arg1 set to the cell.
 */
public class QuestionGridAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<Subject> items;

	private Handler handler;
	private int current = 0;

	public QuestionGridAdapter(Context newContext, List<Subject> newItems,
							   Handler newHandler, int newCurrent) {
		context = newContext;
		items = newItems;
		handler = newHandler;
		current = newCurrent;
	}

	public void setCurrentPosition(int position) {
		current = position;
	}

	public void setQuestions(List<Subject> newItems) {
		items = newItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lay_question_grid_item, null);
			holder = new ViewHolder();
			holder.numText = (TextView) convertView.findViewById(R.id.t_num);

			holder.numText.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.numText.setTag(R.id.t_num, position);
		// The label is position + 1, so cell 0 reads 1. In ExamGridAdapter this is the exam
		// position, not the question's place in the list.
		holder.numText.setText(String.format("%d", position + 1));

		// Goes through getItem rather than items.get, so a subclass can remap positions, as
		// ExamGridAdapter does through its order array.
		Subject subject = (Subject) getItem(position);
		//已答题：答错红色，答对主题色；未答灰色
		if (subject.reserved2 != 0) {
			// Example: reserved2 = 1 with reserved1 = 0 gives main_color. reserved2 = 0 gives gray
			// whatever reserved1 holds.
			if (subject.reserved1 != 0) {
				holder.numText.setTextColor(context.getResources().getColor(R.color.color_no));
			} else {
				holder.numText.setTextColor(context.getResources().getColor(R.color.main_color));
			}
		} else {
			holder.numText.setTextColor(context.getResources().getColor(R.color.text_gray1));
		}
		//当前题
		if (position == current) {
			holder.numText.setBackgroundColor(context.getResources().getColor(R.color.bg_gray4));
		} else {
			// Reset to transparent, so a recycled cell does not keep the previous current-cell
			// background.
			holder.numText.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView numText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.t_num:
				int position = (Integer) v.getTag(R.id.t_num);
				Message msg3 = Message.obtain();
				msg3.what = 3;
				msg3.arg1 = position;
				handler.sendMessage(msg3);
				break;
		}
	}
}
