package com.velvoto.onion.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.bq;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.fm;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvoto.onion.adapter.PhotoPickerAdapter;
import com.velvoto.onion.decoration.UniformSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column photo grid with uniform spacing and a shared adapter. Touch handling comes from
 * PhotoWallTouchCallback.
 */
public class PhotoWallView extends RecyclerView {
    private PhotoPickerAdapter adapter;

    public PhotoWallView(Context context) {
        super(context);
        init(context);
    }

    public PhotoWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new GridLayoutManager(context, 3));
        a(new UniformSpaceDecoration(context));
        // Goes through the lazy getter so the adapter set here is the same instance later returned
        // by getInternalAdapter and getPhotoList.
        setAdapter(getInternalAdapter());

        android.support.v7.widget.a.a itemTouchHelper = new android.support.v7.widget.a.a(new PhotoWallTouchCallback(this));
        // Attach the touch helper to this view, detaching it from a previous one first
        if (itemTouchHelper.q != this) {
            if (itemTouchHelper.q != null) {
                RecyclerView oldView = itemTouchHelper.q;
                if (oldView.f != null) {
                    oldView.f.a("Cannot remove item decoration during a scroll  or layout");
                }
                oldView.g.remove(itemTouchHelper);
                if (oldView.g.isEmpty()) {
                    oldView.setWillNotDraw(bq.a((View) oldView) == 2);
                }
                oldView.g();
                oldView.requestLayout();
                RecyclerView oldTouchView = itemTouchHelper.q;
                fm touchListener = itemTouchHelper.w;
                oldTouchView.h.remove(touchListener);
                if (oldTouchView.i == touchListener) {
                    oldTouchView.i = null;
                }
                RecyclerView oldAttachView = itemTouchHelper.q;
                if (oldAttachView.l != null) {
                    oldAttachView.l.remove(itemTouchHelper);
                }
                for (int i = itemTouchHelper.o.size() - 1; i >= 0; i--) {
                    android.support.v7.widget.a.k recoverAnimation = itemTouchHelper.o.get(0);
                    itemTouchHelper.l.b(itemTouchHelper.q, recoverAnimation.h);
                }
                itemTouchHelper.o.clear();
                itemTouchHelper.t = null;
                itemTouchHelper.u = -1;
                itemTouchHelper.a();
            }
            // Assigned before the setup block so every following step reads this view.
            itemTouchHelper.q = this;
            if (itemTouchHelper.q != null) {
                // The thresholds come from this view's resources.
                Resources resources = getResources();
                itemTouchHelper.e = resources.getDimension(android.support.v7.e.b.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.f = resources.getDimension(android.support.v7.e.b.item_touch_helper_swipe_escape_max_velocity);
                // Touch slop is scaled for the device using this view's context.
                itemTouchHelper.p = ViewConfiguration.get(itemTouchHelper.q.getContext()).getScaledTouchSlop();
                itemTouchHelper.q.a(itemTouchHelper);
                RecyclerView touchView = itemTouchHelper.q;
                fm touchListener = itemTouchHelper.w;
                touchView.h.add(touchListener);
                RecyclerView attachView = itemTouchHelper.q;
                // The list is created on first use only.
                if (attachView.l == null) {
                    attachView.l = new ArrayList<>();
                }
                attachView.l.add(itemTouchHelper);
                // Created only once and then reused across attaches.
                if (itemTouchHelper.v == null) {
                    itemTouchHelper.v = new android.support.v4.view.q(itemTouchHelper.q.getContext(),
                            new android.support.v7.widget.a.j(itemTouchHelper, null));
                }
            }
        }
    }

    /**
     * Lazily creates the adapter, so it never returns null.
     */
    public PhotoPickerAdapter getInternalAdapter() {
        if (adapter == null) {
            adapter = new PhotoPickerAdapter();
        }
        return adapter;
    }

    /**
     * Returns the adapter's list.
     */
    public List<String> getPhotoList() {
        return getInternalAdapter().getList();
    }
}
