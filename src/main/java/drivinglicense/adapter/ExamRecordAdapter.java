/*
 * Binds a list of ScoreInfo records to inflated exam-record rows for a ListView. The list is kept
 * by reference and read on every call, so the rows show whatever the caller's list holds when the
 * view next redraws. getItemId is just the position.
 */
package drivinglicense.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.ScoreInfo;

import java.util.List;

/**
 * Rows of the exam score list: time, score, time used and whether the exam was passed
 * (status 1).
 */
public class ExamRecordAdapter extends BaseAdapter {
	private Context context;
	private List<ScoreInfo> items;

	public ExamRecordAdapter(Context newContext, List<ScoreInfo> newItems) {
		context = newContext;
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
		ScoreInfo record = items.get(position);

		// Rows are recycled. A new row is inflated and its four TextViews are cached in a
		// ViewHolder tag. A reused row gets the holder back without another findViewById.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lay_exam_record_item, null);
			holder = new ViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.t_time);
			holder.scoreText = (TextView) convertView.findViewById(R.id.t_score);
			holder.useTimeText = (TextView) convertView.findViewById(R.id.t_usetime);
			holder.statusText = (TextView) convertView.findViewById(R.id.t_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.timeText.setText(record.createTime);
		holder.scoreText.setText(String.format("%d分", record.score));
		holder.useTimeText.setText(record.useTime);
		// Both branches set the text and the colour, because a recycled row may still carry the
		// previous record's verdict. Any status other than 1, such as 0, shows as failed.
		if (record.status == 1) {
			holder.statusText.setText("合格");
			holder.statusText.setTextColor(context.getResources().getColor(R.color.main_color));
		} else {
			holder.statusText.setText("不合格");
			holder.statusText.setTextColor(context.getResources().getColor(R.color.color_no));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView timeText;
		private TextView scoreText;
		private TextView useTimeText;
		private TextView statusText;
	}
}
