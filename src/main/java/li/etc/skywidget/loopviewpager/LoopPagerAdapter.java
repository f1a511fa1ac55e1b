/*
 * PagerAdapter that wraps another and, with boundaryLooping on, adds an extra page at each end:
 * raw 0 shows the last real page and raw count + 1 the first, which lets LoopViewPager wrap
 * around. toRealPosition maps raw positions to real ones, and creation, destruction and state
 * calls go on to the wrapped adapter. With boundaryCaching on, items destroyed at the first and
 * last real raw positions are kept in cachedItems and returned by the next instantiateItem for
 * that raw position instead of being created again.
 */
package li.etc.skywidget.loopviewpager;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public final class LoopPagerAdapter extends PagerAdapter {
    private PagerAdapter adapter;

    /**
     * Both flags start true here, but LoopViewPager.setAdapter overwrites them with its own
     * settings.
     */
    boolean boundaryCaching;
    boolean boundaryLooping;
    /**
     * Keyed by raw position; an entry is removed as soon as it is reused.
     */
    private SparseArray<CachedItem> cachedItems;

    LoopPagerAdapter(PagerAdapter pagerAdapter) {
        cachedItems = new SparseArray<CachedItem>();
        adapter = pagerAdapter;
        boundaryCaching = true;
        boundaryLooping = true;
    }

    /**
     * Example with 3 pages: raw 0 -> 2, raw 1 -> 0, raw 3 -> 2, raw 4 -> 0, the negative remainder
     * from raw 0 being raised by realCount. An empty adapter gives 0, and without looping the raw
     * position comes back unchanged.
     */
    final int toRealPosition(int position) {
        final int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }

        if (boundaryLooping) {
            int realPosition = (position - 1) % realCount;
            if (realPosition < 0) {
                realPosition += realCount;
            }
            return realPosition;
        }

        return position;
    }

    private int getBoundaryOffset() {
        return boundaryLooping ? 1 : 0;
    }

    @Override
    public final int getCount() {
        final int count = getRealCount();
        // With looping, 3 real pages become 5 raw pages.
        return boundaryLooping ? count + 2 : count;
    }

    public final int getRealCount() {
        return adapter.getCount();
    }

    public final PagerAdapter getRealAdapter() {
        return adapter;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int realPosition;
        // Fragment pager adapters receive the raw pager position, not the mapped one.
        if (adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter) {
            realPosition = position;
        } else {
            realPosition = toRealPosition(position);
        }

        if (boundaryCaching) {
            // Looked up by raw position, the same key destroyItem stored under.
            CachedItem item = cachedItems.get(position);
            if (item != null) {
                cachedItems.remove(position);
                return item.object;
            }
        }

        return adapter.instantiateItem(container, realPosition);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
                              Object object) {
        int boundaryStartPosition = getBoundaryOffset();
        // With looping and 3 pages the boundary positions are raw 1 and 3; without looping they
        // are 0 and 2.
        int boundaryEndPosition = getBoundaryOffset() + getRealCount() - 1;

        int realPosition;
        if (adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter) {
            realPosition = position;
        } else {
            realPosition = toRealPosition(position);
        }

        if (boundaryCaching && (position == boundaryStartPosition ||
                position == boundaryEndPosition)) {
            // Kept instead of destroyed, so the wrapped adapter never sees this item's
            // destruction.
            cachedItems.put(position, new CachedItem(container, realPosition, object));
        } else {
            adapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public final Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position,
                              Object object) {
        // Receives the raw pager position; no mapping is applied here.
        adapter.setPrimaryItem(container, position, object);
    }
}
