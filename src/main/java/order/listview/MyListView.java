/*
 * A ListView that measures itself tall enough for every row instead of scrolling within a bounded
 * height.
 */
package order.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView  {

	public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	/**
	 * MAX_VALUE >> 2 is the largest size a MeasureSpec's 30-bit size field can hold; the top two
	 * bits carry the mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不设上限，展开显示全部条目
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		        MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
