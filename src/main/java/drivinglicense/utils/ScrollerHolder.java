package drivinglicense.utils;

import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;

/**
 * Puts an InstantScroller into the ViewPager in place of its own scroller, so SuperViewPager can
 * turn the scroll animation off. ViewPager keeps its scroller in the private field mScroller.
 */
public class ScrollerHolder {

    private InstantScroller scroller;

    public ScrollerHolder(ViewPager viewPager) {
        scroller = new InstantScroller(viewPager.getContext());
        try {
            // ViewPager's scroller is private, so it is replaced by reflection. If that fails, the
            // error is only printed and the pager keeps its own animated scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InstantScroller getScroller() {
        return scroller;
    }
}
