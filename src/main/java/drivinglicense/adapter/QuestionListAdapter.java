/*
 * Binds a list of SubjectType rows to list items that show a name and one count, and turns a tap
 * on an item into a handler message. Which count is shown depends on the constructor's mode
 * together with the global AppConfig.mainType, which picks one of four numbered field sets.
 * getView stores each row's position on its clickable layout. onClick reads that position back and
 * sends it as arg1 of a message with what 3 to the handler the owning screen supplied.
 */
package drivinglicense.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.AppConfig;
import drivinglicense.data.SubjectType;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<SubjectType> items;

	private Handler handler;
	/**
	 * Picks the count shown: 1 reads c_num, 2 reads w_num, 3 reads no_num and 4 reads the item's
	 * plain num field; any other value leaves the count at 0.
	 */
	private int mode = 0;

	public QuestionListAdapter(Context newContext, List<SubjectType> newItems,
							   Handler newHandler, int newMode) {
		context = newContext;
		items = newItems;
		handler = newHandler;
		mode = newMode;
	}
	
	/**
	 * Maps a key plus the current AppConfig.mainType to one field of the item at pos; for example
	 * key "w_num" with mainType 2 returns wNum2. An unknown key or a mainType outside 1 to 4
	 * yields 0.
	 */
	private int getValueByKey(String key_name, int pos) {
		int value = 0;
		switch(AppConfig.mainType){
			case 1:
				if (key_name.equals("w_num")){
					value =  items.get(pos).wNum1;
				}else if (key_name.equals("c_num")){
					value =  items.get(pos).cNum1;
				}else if (key_name.equals("no_num")){
					value =  items.get(pos).noNum1;
				}
				break;
			case 2:
				if (key_name.equals("w_num")){
					value =  items.get(pos).wNum2;
				}else if (key_name.equals("c_num")){
					value =  items.get(pos).cNum2;
				}else if (key_name.equals("no_num")){
					value =  items.get(pos).noNum2;
				}
				break;
			case 3:
				if (key_name.equals("w_num")){
					value =  items.get(pos).wNum3;
				}else if (key_name.equals("c_num")){
					value =  items.get(pos).cNum3;
				}else if (key_name.equals("no_num")){
					value =  items.get(pos).noNum3;
				}
				break;
			case 4:
				if (key_name.equals("w_num")){
					value =  items.get(pos).wNum4;
				}else if (key_name.equals("c_num")){
					value =  items.get(pos).cNum4;
				}else if (key_name.equals("no_num")){
					value =  items.get(pos).noNum4;
				}
				break;
		}
		return value;	   
	}

	public SubjectType getEntry(int position)   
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
		// Stays 0 when mode is not 1 to 4, so such rows show "0".
		int num = 0;
		String name_string = items.get(position).name;

		switch(mode){
			case 1:
				num = getValueByKey("c_num", position);
				break;
			case 2:
				num = getValueByKey("w_num", position);
				break;
			case 3:
				num = getValueByKey("no_num", position);
				break;	
			case 4:
				num = items.get(position).num;
				break;
		}

		// The holder saved in a recycled view's tag lets inflation, findViewById and listener
		// setup happen only once per inflated view.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lay_collection_item, null);
			holder = new ViewHolder();
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.lay_1);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.t_name);
			holder.numText = (TextView) convertView.findViewById(R.id.t_num);

			holder.layout.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every call, not only at inflation, because a recycled view may now show a
		// different row; onClick depends on this tag being current.
		holder.layout.setTag(R.id.lay_1, position);

		// A name is written only when it is non-null and non-empty; otherwise the text view keeps
		// its current text.
		if ((name_string != null) && (!"".equals(name_string)))
			holder.nameText.setText(name_string);
		holder.numText.setText(String.format("%d", num));
		return convertView;
	}
	
	class ViewHolder {
		private RelativeLayout layout;
		private TextView nameText;
		private TextView numText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lay_1:
				// getView stored an Integer under this key, so unboxing gives the row index that
				// is forwarded in arg1.
				int position = (Integer) v.getTag(R.id.lay_1);
				Message msg3 = Message.obtain();
				msg3.what = 3;
				msg3.arg1 = position;
				handler.sendMessage(msg3);
				break;
		}
	}
}
