package li.etc.skywidget.loopviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bj;
import android.support.v4.view.df;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that wraps its adapter in LoopPagerAdapter. getCurrentItem and a(int, boolean) work
 * in real positions.
 */
public class LoopViewPager extends ViewPager {
    LoopPagerAdapter adapter;
    private boolean boundaryCaching;
    private boolean boundaryLooping;

    private df internalListener;
    List<df> pageChangeListeners;

    public LoopViewPager(Context context) {
        super(context);
        // Caching starts off and looping starts on; both are copied into each new wrapper.
        boundaryCaching = false;
        boundaryLooping = true;
        internalListener = new InternalPageChangeListener(this);
        registerInternalListener();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        boundaryCaching = false;
        boundaryLooping = true;
        internalListener = new InternalPageChangeListener(this);
        registerInternalListener();
    }

    /**
     * Sets whether this PagerAdapter should create and cache double item
     * instances beyond boundaries. By default this is set to false.
     * @param boundaryCaching Whether ViewPager should cache boundary items.
     */
    public void setBoundaryCaching(boolean boundaryCaching) {
        // Applies to the current wrapper and to every later one made by setAdapter.
        this.boundaryCaching = boundaryCaching;
        if (adapter != null) {
            adapter.boundaryCaching = boundaryCaching;
        }
    }

    /**
     * Set whether ViewPager support Boundary Looping. By default this is set to true.
     */
    public void setBoundaryLooping(boolean boundaryLooping) {
        this.boundaryLooping = boundaryLooping;
        if (adapter != null) {
            adapter.boundaryLooping = boundaryLooping;
        }
    }

    @Override
    public void setAdapter(bj adapter) {
        // Each call makes a new wrapper, so its cache starts empty. The pager then jumps to real
        // item 0 without animating.
        this.adapter = new LoopPagerAdapter(adapter);
        this.adapter.boundaryCaching = boundaryCaching;
        this.adapter.boundaryLooping = boundaryLooping;
        super.setAdapter(this.adapter);
        a(0, false);
    }

    @Override
    public bj getAdapter() {
        // Returns the adapter the caller passed in, not the wrapper, or null before setAdapter.
        return adapter != null ? adapter.getRealAdapter() : adapter;
    }

    @Override
    public int getCurrentItem() {
        // Returns the real index, or 0 when no adapter is set.
        return adapter != null ? adapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    // The pager's own position, not mapped to the real adapter position
    int getRawCurrentItem() {
        return super.getCurrentItem();
    }

    @Override
    public final void a(int position, boolean smoothScroll) {
        // Needs an adapter to be set. For example, real item 0 is raw page 1.
        if (adapter.boundaryLooping) {
            // support boundary looping.
            super.a(position + 1, smoothScroll);
        } else {
            super.a(position, smoothScroll);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real positions and always scrolls with animation.
        if (getCurrentItem() != item) {
            a(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(df listener) {
        // Adds the listener instead of replacing it, so earlier listeners keep getting events.
        a(listener);
    }

    @Override
    public final void a(df listener) {
        // The list is created on first add. These listeners receive real positions from the
        // internal listener.
        if (pageChangeListeners == null) {
            pageChangeListeners = new ArrayList<df>();
        }
        pageChangeListeners.add(listener);
    }

    @Override
    public final void b(df listener) {
        if (pageChangeListeners != null) {
            pageChangeListeners.remove(listener);
        }
    }

    private void registerInternalListener() {
        // unregister first
        if (internalListener != null) {
            super.b(internalListener);
        }

        super.a(internalListener);
    }
}
