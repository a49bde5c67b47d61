/*
 * Adapter for a list of ImageType rows, each showing a name, a count and up to four sample
 * drawables looked up by name. As in IconRecordAdapter, binding and click handling meet only
 * through the position tag on lay_1, which onClick turns into a what=3 message.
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

import drivinglicense.data.ImageType;

import java.util.List;

/**
 * Rows of illustration types: name, count and up to four sample images, img01 to img04, named by
 * drawable. Clicking a row posts what=3 with arg1 set to that row's position to the handler.
 */
public class IconTypeAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<ImageType> items;

	private Handler handler;

	public IconTypeAdapter(Context newContext, List<ImageType> newItems,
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

	//按图片名显示图片，没有图片时隐藏
	private void showImage(ImageView imageView, String imgName) {
		// Resolves the name to a resource id, or 0 for a null, empty or unknown name. Visibility
		// is set in both branches because rows are recycled: a row with fewer images must hide
		// slots a previous row made visible, and a fuller row must show them again. Example: with
		// img03 and img04 null, only two images stay visible.
		int imgId = 0;
		if (imgName != null && !imgName.equals("")) {
			imgId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
		}
		if (imgId != 0) {
			imageView.setImageResource(imgId);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageType type = items.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lay_icon_type_item, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.lay_1);
			holder.nameText = (TextView) convertView.findViewById(R.id.t_name);
			holder.numText = (TextView) convertView.findViewById(R.id.t_num);
			holder.image1 = (ImageView) convertView.findViewById(R.id.img_1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.img_2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.img_3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.img_4);

			holder.layout.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rewritten on each bind, so a click reports the row now shown rather than the one the
		// view was first inflated for.
		holder.layout.setTag(R.id.lay_1, position);
		holder.nameText.setText(type.name);
		// num goes through %d, so it must be an integral field. Passing a bare int to setText
		// would be taken as a string resource id.
		holder.numText.setText(String.format("%d", type.num));
		showImage(holder.image1, type.img01);
		showImage(holder.image2, type.img02);
		showImage(holder.image3, type.img03);
		showImage(holder.image4, type.img04);
		return convertView;
	}

	class ViewHolder {
		private LinearLayout layout;
		private TextView nameText;
		private TextView numText;
		private ImageView image1;
		private ImageView image2;
		private ImageView image3;
		private ImageView image4;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lay_1:
				// Cast back to the Integer stored in getView. arg1 carries the position.
				int position = (Integer) v.getTag(R.id.lay_1);
				Message msg3 = Message.obtain();
				msg3.what = 3;
				msg3.arg1 = position;
				handler.sendMessage(msg3);
				break;
		}
	}
}
