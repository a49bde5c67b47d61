/*
 * Adapter for a grid of ImageRecord cells. It turns each record's image name into a drawable
 * resource when the cell is bound, and reports taps to the owning screen through the supplied
 * Handler. getView stores the cell's position on its clickable layout and onClick reads it back to
 * fill the message, so both must use the same tag key, R.id.lay_1.
 */
package drivinglicense.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.ImageRecord;

import java.util.List;

/**
 * Grid cells of one illustration type: the image, named by drawable, and its name. Clicking a
 * cell posts what=3 with arg1 set to that cell's position to the handler.
 */
public class IconRecordAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<ImageRecord> items;

	private Handler handler;

	public IconRecordAdapter(Context newContext, List<ImageRecord> newItems,
							 Handler newHandler) {
		context = newContext;
		items = newItems;
		handler = newHandler;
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
		ImageRecord record = items.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lay_icon_record_item, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.lay_1);
			holder.image = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.t_name);

			// The adapter itself is the listener and is attached once per inflated cell. Which
			// record was tapped comes from the tag, not from this binding.
			holder.layout.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Refreshed on every bind, because a recycled cell may now stand for a different position.
		holder.layout.setTag(R.id.lay_1, position);
		//按图片名取图片
		int imgId = 0;
		// getIdentifier yields 0 when no drawable has that name. A null, empty or unknown name
		// therefore all pass 0 to setImageResource.
		if (record.img != null && !record.img.equals("")) {
			imgId = context.getResources().getIdentifier(record.img, "drawable", context.getPackageName());
		}
		holder.image.setImageResource(imgId);
		holder.nameText.setText(record.name);
		return convertView;
	}

	class ViewHolder {
		private LinearLayout layout;
		private ImageView image;
		private TextView nameText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lay_1:
				int position = (Integer) v.getTag(R.id.lay_1);
				Message msg3 = Message.obtain();
				msg3.what = 3;
				msg3.arg1 = position;
				handler.sendMessage(msg3);
				break;
		}
	}
}
