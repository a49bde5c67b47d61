/*
 * A Scroller that can finish a scroll instantly when noDuration is set; otherwise it uses the
 * given duration. The default interpolator eases out.
 */
package drivinglicense.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class InstantScroller extends Scroller {

	/**
	 * A quintic ease-out: t=0 gives 0, t=0.5 gives 1-0.03125=0.96875, and t=1 gives 1, so most of
	 * the motion happens early.
	 */
	private static final Interpolator interpolator = new Interpolator() {
		@Override
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};
	public boolean noDuration;
	
	public InstantScroller(Context context) {
		this(context, interpolator);
	}

	public InstantScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setNoDuration(boolean noDuration) {
		this.noDuration = noDuration;
	}

	//noDuration为true时滚动立即完成
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		if (noDuration) {
			super.startScroll(startX, startY, dx, dy, 0);
		} else {
			super.startScroll(startX, startY, dx, dy, duration);
		}
	}
}
