/*
 * A ViewPager that gets its InstantScroller from a ScrollerHolder built in the constructor. Jumps
 * of more than one page complete without the scroll animation, while moves to an adjacent page
 * keep the normal duration.
 */
package drivinglicense.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SuperViewPager extends ViewPager {

    private ScrollerHolder scrollController;

    public SuperViewPager(Context context) {
        this(context, null);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollController = new ScrollerHolder(this);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always requests a smooth scroll.
        setCurrentItem(item, true);
    }

    //跨越多页跳转时不播放滚动动画
    @Override
    public void setCurrentItem(int item, boolean smoothly) {
        InstantScroller scroller = scrollController.getScroller();
        // Moving from page 0 to page 3 differs by 3, so the scroll runs instantly. The flag is
        // reset right after, so later swipes animate again.
        if (Math.abs(getCurrentItem() - item) > 1) {
            scroller.setNoDuration(true);
            super.setCurrentItem(item, smoothly);
            scroller.setNoDuration(false);
        } else {
            scroller.setNoDuration(false);
            super.setCurrentItem(item, smoothly);
        }
    }
}
