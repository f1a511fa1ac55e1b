package li.etc.skywidget.loopviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that wraps its adapter in LoopPagerAdapter. getCurrentItem and setCurrentItem work
 * in real positions.
 */
public class LoopViewPager extends ViewPager {
    LoopPagerAdapter adapter;
    private boolean boundaryCaching;
    private boolean boundaryLooping;

    private OnPageChangeListener internalListener;
    List<OnPageChangeListener> pageChangeListeners;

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
    public void setAdapter(PagerAdapter adapter) {
        // Each call makes a new wrapper, so its cache starts empty. The pager then jumps to real
        // item 0 without animating.
        this.adapter = new LoopPagerAdapter(adapter);
        this.adapter.boundaryCaching = boundaryCaching;
        this.adapter.boundaryLooping = boundaryLooping;
        super.setAdapter(this.adapter);
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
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
    public final void setCurrentItem(int position, boolean smoothScroll) {
        // Needs an adapter to be set. For example, real item 0 is raw page 1.
        if (adapter.boundaryLooping) {
            // support boundary looping.
            super.setCurrentItem(position + 1, smoothScroll);
        } else {
            super.setCurrentItem(position, smoothScroll);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real positions and always scrolls with animation.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Adds the listener instead of replacing it, so earlier listeners keep getting events.
        addOnPageChangeListener(listener);
    }

    @Override
    public final void addOnPageChangeListener(OnPageChangeListener listener) {
        // The list is created on first add. These listeners receive real positions from the
        // internal listener.
        if (pageChangeListeners == null) {
            pageChangeListeners = new ArrayList<OnPageChangeListener>();
        }
        pageChangeListeners.add(listener);
    }

    @Override
    public final void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListeners != null) {
            pageChangeListeners.remove(listener);
        }
    }

    private void registerInternalListener() {
        // unregister first
        if (internalListener != null) {
            super.removeOnPageChangeListener(internalListener);
        }

        super.addOnPageChangeListener(internalListener);
    }
}
