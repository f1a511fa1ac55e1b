/*
 * ViewPager that, while a child has asked it not to intercept touches, lifts that request for each
 * multi-pointer event so its own handling still sees the gesture, then restores it.
 */
package li.etc.skywidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {
    /**
     * Mirrors the last requested value so dispatchTouchEvent knows whether it must lift it.
     */
    private boolean disallowIntercept = false;

    public MultiTouchViewPager(Context con) {
        super(con);
    }

    public MultiTouchViewPager(Context con, AttributeSet attrs) {
        super(con, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean dis) {
        this.disallowIntercept = dis;
        super.requestDisallowInterceptTouchEvent(dis);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }
}
