/*
 * Binds SubjectTypeMore rows to list items that show a 1-based index, a name and a count, and
 * forwards taps to a handler. The count comes from num1 to num4, chosen by AppConfig.mainType at
 * the moment each row is drawn. getView tags the clickable layout with the row position. onClick
 * sends that position as arg1 of a what-3 message to the handler passed to the constructor.
 */
package drivinglicense.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.AppConfig;
import drivinglicense.data.SubjectTypeMore;

import java.util.List;

public class SpecialListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<SubjectTypeMore> items;

	private Handler handler;


	public SpecialListAdapter(Context newContext, List<SubjectTypeMore> newItems,
							  Handler newHandler) {
		context = newContext;
		items = newItems;
		handler = newHandler;
	}

	/**
	 * Only the key "num" is recognised; with mainType 3 it returns num3, and any other key or a
	 * mainType outside 1 to 4 gives 0.
	 */
	private int getValueByKey(String key_name, int pos) {
		int value = 0;
		switch(AppConfig.mainType){
			case 1:
				if (key_name.equals("num")){
					value =  items.get(pos).num1;
				}
				break;
			case 2:
				if (key_name.equals("num")){
					value =  items.get(pos).num2;
				}
				break;
			case 3:
				if (key_name.equals("num")){
					value =  items.get(pos).num3;
				}
				break;
			case 4:
				if (key_name.equals("num")){
					value =  items.get(pos).num4;
				}
				break;
		}
		return value;
	}

	public SubjectTypeMore getEntry(int position)
	{
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int num = 0;
		String name_string = items.get(position).name;

		// Read on each bind, so a change to AppConfig.mainType shows up when rows are redrawn.
		num = getValueByKey("num", position);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lay_special_item, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.lay_1);
			holder.idText = (TextView) convertView
					.findViewById(R.id.t_id);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.t_name);
			holder.numText = (TextView) convertView.findViewById(R.id.t_num);

			// Registered once per inflated view; the row it stands for is carried by the tag set
			// below.
			holder.layout.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Refreshed on every bind because recycled views move between rows; onClick reads this
		// tag.
		holder.layout.setTag(R.id.lay_1, position);
		// Positions are zero-based, so the first row is labelled 1.
		holder.idText.setText(String.format("%d", position+1));
		if ((name_string != null) && (!"".equals(name_string)))
			holder.nameText.setText(name_string);
		holder.numText.setText(String.format("%d", num));
		return convertView;
	}

	class ViewHolder {
		private LinearLayout layout;
		private TextView idText;
		private TextView nameText;
		private TextView numText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lay_1:
				// The Integer stored by getView is unboxed to the row index and posted with what
				// 3.
				int position = (Integer) v.getTag(R.id.lay_1);
				Message msg3 = Message.obtain();
				msg3.what = 3;
				msg3.arg1 = position;
				handler.sendMessage(msg3);
				break;
		}
	}
}
