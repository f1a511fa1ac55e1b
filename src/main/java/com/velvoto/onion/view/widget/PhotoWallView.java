/*
 * Three-column grid of photos backed by one lazily created adapter, with uniform spacing. Drag or
 * swipe handling comes from an ItemTouchHelper whose callback receives this view, and getPhotoList
 * exposes the adapter's list.
 */
package com.velvoto.onion.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.velvoto.onion.adapter.PhotoPickerAdapter;
import com.velvoto.onion.decoration.UniformSpaceDecoration;

import java.util.List;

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
        addItemDecoration(new UniformSpaceDecoration(context));
        // getInternalAdapter creates the adapter on first use, so this call and every later caller
        // share one instance.
        setAdapter(getInternalAdapter());

        // Attaching binds the touch callback to this grid's items; the helper needs no other
        // reference.
        new ItemTouchHelper(new PhotoWallTouchCallback(this)).attachToRecyclerView(this);
    }

    public PhotoPickerAdapter getInternalAdapter() {
        if (adapter == null) {
            adapter = new PhotoPickerAdapter();
        }
        return adapter;
    }

    public List<String> getPhotoList() {
        return getInternalAdapter().getList();
    }
}
