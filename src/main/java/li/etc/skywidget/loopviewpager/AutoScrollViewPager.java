/*
 * LoopViewPager that moves one page forward every interval milliseconds, 3000 by default, while
 * both its window and the view itself are visible. A Handler with this view as callback delivers
 * empty messages, and handleMessage moves on and reschedules, so a single pending message drives
 * the loop. A touch pauses the loop on ACTION_DOWN and restarts it on ACTION_UP or ACTION_CANCEL;
 * dispatchTouchEvent also decides whether the parent may intercept the gesture. Detaching from the
 * window stops the loop.
 */
package li.etc.skywidget.loopviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends LoopViewPager implements Handler.Callback {
    /**
     * Created with the Callback constructor, so it uses the looper of the thread that built the
     * view.
     */
    private Handler handler;

    private boolean autoScrolling;
    /**
     * True only while a touch interrupted an active auto-scroll, so lifting the finger restarts
     * only a loop the touch itself stopped.
     */
    private boolean pausedByTouch;
    private long interval;
    /**
     * Coordinates of the latest ACTION_DOWN, used on later events to measure the gesture's
     * direction.
     */
    private float downX;
    private float downY;
    private int slideBorderMode;

    public AutoScrollViewPager(Context context) {
        super(context);
        interval = 3000;
        slideBorderMode = 1;
        autoScrolling = false;
        pausedByTouch = false;
        downY = 0.0f;
        createHandler();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        interval = 3000;
        slideBorderMode = 1;
        autoScrolling = false;
        pausedByTouch = false;
        downY = 0.0f;
        createHandler();
    }

    private void createHandler() {
        handler = new Handler(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();

        super.onDetachedFromWindow();
    }

    /**
     * Moves to the next page and schedules the following scroll.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (autoScrolling) {
            final PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // getCurrentItem is a real position and LoopViewPager adds 1 when looping; with 3
                // pages, from real 2 (raw 3) this goes to raw 4, the boundary copy, and the
                // internal listener then jumps to real 0.
                final int position = getCurrentItem() + 1;
                setCurrentItem(position, true);
            }

            // Rescheduled even with fewer than two pages, so the loop keeps ticking and starts
            // moving once pages exist.
            scheduleNext(interval);
        }
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Any other combination, such as a visible window with a gone view, stops the loop.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Set interval between scroll events in milliseconds.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * With mode 1 the parent may not intercept touches that swipe outward
     * from the first or the last item.
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void startAutoScroll() {
        autoScrolling = true;
        scheduleNext(interval);
    }

    private void stopAutoScroll() {
        autoScrolling = false;
        // Drops every pending message on this handler, including the scheduled tick.
        handler.removeCallbacksAndMessages(null);
    }

    private void scheduleNext(long delay) {
        // Clearing first keeps at most one tick pending, so repeated starts do not speed up
        // scrolling.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return super.dispatchTouchEvent(ev);
        }

        float x = 0;
        float y = 0;
        int action = MotionEventCompat.getActionMasked(ev);
        x = ev.getX();
        y = ev.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            if (autoScrolling) {
                pausedByTouch = true;
                stopAutoScroll();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll(); // restart
            }
        }

        //process slide mode
        if (slideBorderMode == 1) {
            // Example with 4 pages: on page 0 a finger at or right of downX, or on page 3 at or
            // left of it, keeps the parent from intercepting.
            final int curItem = getCurrentItem();
            int finalItem = getAdapter().getCount() - 1;
            //if at last or first item, keep the parent from intercepting
            if ((curItem == 0 && downX <= x) || (curItem == finalItem && downX >= x)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        //horizontal moves stay with the pager, vertical ones go to the parent
        if (Math.abs(downX - x) > Math.abs(downY - y)) {
            // Example: down at (100,100), now at (140,110): 40 > 10, so the parent is kept from
            // intercepting.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            // On ACTION_DOWN both distances are 0, so this branch runs and the parent may
            // intercept.
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return super.dispatchTouchEvent(ev);
    }
}
