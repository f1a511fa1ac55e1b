/*
 * Listener that LoopViewPager registers on its own ViewPager to turn raw pager positions into real
 * adapter positions before forwarding each event to the listeners in the owner's
 * pageChangeListeners. It also closes the loop: once the pager rests on one of the two extra
 * boundary pages, it jumps without animation to the matching real page.
 */
package li.etc.skywidget.loopviewpager;

import android.support.v4.view.ViewPager;

final class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Offset from the previous onPageScrolled; starting at -1 keeps the first zero offset from
     * counting as a rest.
     */
    private float lastOffset;
    /**
     * Last real position sent to onPageSelected listeners; the boundary jump reselects the same
     * real page, and this keeps that repeat from being forwarded.
     */
    private float lastPosition;

    final LoopViewPager owner;

    InternalPageChangeListener(LoopViewPager owner) {
        this.owner = owner;
        this.lastOffset = -1.0f;
        this.lastPosition = -1.0f;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        if (owner.adapter != null) {
            final int realPosition = owner.adapter.toRealPosition(position);
            // Two zero offsets in a row on the first or last raw page mean the pager rests on a
            // boundary copy; with 3 pages, raw 4 maps to real 0 and jumps to raw 1.
            if (offset == 0 && this.lastOffset == 0 &&
                    (position == 0 || position == owner.adapter.getCount() - 1)) {
                owner.setCurrentItem(realPosition, false);
            }

            position = realPosition;
        }

        this.lastOffset = offset;
        if (owner.pageChangeListeners != null) {
            for (int i = 0; i < owner.pageChangeListeners.size(); i ++) {
                final ViewPager.OnPageChangeListener listener = owner.pageChangeListeners.get(i);
                if (listener != null) {
                    // On the last real page listeners get offset 0: page 0 once more than half
                    // scrolled toward the wrap, otherwise the last page.
                    if (owner.adapter == null || position != owner.adapter.getRealCount() - 1) {
                        listener.onPageScrolled(position, offset, offsetPixels);
                    } else {
                        if (offset > .5) {
                            listener.onPageScrolled(0, 0, 0);
                        } else {
                            listener.onPageScrolled(position, 0, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        final int realPosition = owner.adapter.toRealPosition(position);
        if (lastPosition != realPosition) {
            lastPosition = realPosition;
            if (owner.pageChangeListeners != null) {
                for (int i = 0; i < owner.pageChangeListeners.size(); i ++) {
                    final ViewPager.OnPageChangeListener listener = owner.pageChangeListeners.get(i);
                    if (listener != null) {
                        listener.onPageSelected(realPosition);
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (owner.adapter != null) {
            // The raw position is needed because owner.getCurrentItem already returns a real one
            // and cannot tell boundary copies apart.
            final int position = owner.getRawCurrentItem();
            final int realPosition = owner.adapter.toRealPosition(position);

            // state 0: the pager is idle
            if (state == ViewPager.SCROLL_STATE_IDLE &&
                    (position == 0 || position == owner.adapter.getCount() - 1)) {
                // Example with 3 pages, idle on raw 0: toRealPosition gives (0 - 1) % 3 + 3 = 2,
                // so the pager jumps to raw 3.
                owner.setCurrentItem(realPosition, false);
            }
        }

        if (owner.pageChangeListeners != null) {
            for (int i = 0; i < owner.pageChangeListeners.size(); i ++) {
                final ViewPager.OnPageChangeListener listener = owner.pageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        }
    }
}
