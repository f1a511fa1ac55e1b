/*
 * A ScrollView whose single child is a vertical LinearLayout of fixed-height rows, where the row
 * index is the scroll offset divided by the row height. Lifting a finger starts settleRunnable,
 * which polls until scrolling stops, then snaps and calls select, the only place changed listeners
 * are told. setCurrentItem may run before layout, so it marks scrollPending and leaves the scroll
 * to onLayout. setViewAdapter must come before setCurrentItem, which ignores calls while there are
 * no items.
 */
package com.velvoto.onion.view.widget.wheelwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velvoto.onion.view.widget.wheelwidget.adapters.TextWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of VISIBLE_ITEMS rows; the row in the middle is the current item. Scrolling
 * tells the scroll listeners at each step; when it stops, the wheel snaps to the nearest row and
 * tells the changed listeners if that row differs from the last one.
 */
public class WheelView extends ScrollView {
    /**
     * Five rows tall; the middle row, index 2, is the selection line.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollListeners = new ArrayList<>();

    private LinearLayout itemsLayout;
    private TextWheelAdapter viewAdapter;
    private int itemHeight;
    private int currentItem;
    /**
     * The last index reported to changed listeners. It starts at 0, so selecting row 0 first tells
     * no one.
     */
    private int settledItem;
    /**
     * True between setCurrentItem and the next layout; while it is set, onScrollChanged neither
     * moves currentItem nor tells scroll listeners.
     */
    private boolean scrollPending;
    /**
     * Set to -1 when a touch ends, so the first settle check does not snap at once.
     */
    private int lastScrollY;

    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // Waits until a fling has stopped, then snaps to the nearest row.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                // Readings are 50 ms apart; snapping only after two equal readings lets a fling
                // finish first.
                postDelayed(this, 50);
            } else {
                int index = indexAt(getScrollY());
                // The smooth scroll's steps update currentItem through onScrollChanged, and select
                // records index as settled at once.
                smoothScrollTo(0, index * itemHeight);
                select(index);
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 36 dp per row, for example 72 px at density 2, which makes the wheel 360 px tall.
        itemHeight = (int) (36 * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // Blank space of half the visible rows above the first and below the last item, so each
        // item can reach the middle.
        itemsLayout.setPadding(0, itemHeight * (VISIBLE_ITEMS / 2), 0, itemHeight * (VISIBLE_ITEMS / 2));
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewAdapter(TextWheelAdapter adapter) {
        viewAdapter = adapter;
        itemsLayout.removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            // Each row is exactly itemHeight tall, which indexAt relies on to turn scroll offsets
            // into indexes.
            itemsLayout.addView(adapter.getItem(i), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    public void setCurrentItem(int index) {
        // With no items there is no index to clamp to, so the call does nothing.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped; for example, 9 with 5 items becomes 4.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // Row i sits at scrollY i * itemHeight, because the top padding already puts row 0 in the
        // middle.
        if (getScrollY() != index * itemHeight) {
            scrollPending = true;
            requestLayout();
        }
        // Listeners hear of the change at once, before onLayout performs the scroll.
        select(index);
    }

    private void select(int index) {
        currentItem = index;
        if (index != settledItem) {
            settledItem = index;
            for (OnWheelChangedListener listener : changedListeners) {
                listener.onChanged(this);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    private int indexAt(int scrollY) {
        // Rounds to the nearest row. With 72 px rows, scrollY 100 gives 1.39, so 1, and 110 gives
        // 1.53, so 2; the result is then clamped to the item range.
        int index = Math.round(scrollY / (float) itemHeight);
        return Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to five rows whatever the parent asks; width is measured normally.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A position set before the items were laid out is applied once they are.
        if (scrollPending) {
            scrollPending = false;
            // The flag is cleared before scrolling, so the onScrollChanged this triggers updates
            // currentItem and tells scroll listeners as usual.
            scrollTo(0, currentItem * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0 && !scrollPending) {
            // Only currentItem moves here, not settledItem, so getCurrentItem follows the finger
            // while changed listeners wait for the snap.
            currentItem = indexAt(t);
            for (OnWheelScrollListener listener : scrollListeners) {
                listener.onScroll(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ScrollView's own dragging and fling still run; this only adds the settle check after the
        // finger lifts.
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = -1;
            // Removing any pending check first keeps a single settle loop running when touches end
            // in quick succession.
            removeCallbacks(settleRunnable);
            postDelayed(settleRunnable, 50);
        }
        return handled;
    }
}
