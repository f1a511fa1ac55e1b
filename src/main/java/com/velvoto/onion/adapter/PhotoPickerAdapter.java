/*
 * Shows picked photos in a grid of at most six cells, with an add cell after them while fewer than
 * six are picked. Photo cells are draggable holders bound to an image URL, and the add cell gets
 * no data. As a RangeCallback it reorders the list when a photo is dragged and reports the move.
 * refresh replaces the whole list and redraws.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.adapter2.PhotoAddViewHolder;
import com.velvoto.onion.adapter2.PhotoDraggableViewHolder;
import com.velvoto.onion.pagination.RangeCallback;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.List;

public final class PhotoPickerAdapter extends BaseListAdapter<String, RecyclerView.ViewHolder> implements RangeCallback {
    // 0 = photo, 1 = "add photo" cell after the photos
    @Override
    public int getItemViewType(int position) {
        // Starts as the add cell, so a null or empty list makes every position the add cell.
        int viewType = 1;

        if (!CollectionUtils.isEmpty(items) && position < items.size()) {
            viewType = 0;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 0:
                holder = PhotoDraggableViewHolder.create(parent);
                break;
            default:
                holder = PhotoAddViewHolder.create(parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add cell carries no data, so only photo cells are bound.
        if (holder.getItemViewType() == 0) {
            PhotoDraggableViewHolder viewHolder = (PhotoDraggableViewHolder) holder;

            ((SimpleDraweeView) viewHolder.itemView).setImageURI(ImageUrls.getImageUrl(items.get(position), viewHolder.photoSize));
        }
    }

    // At most 6 cells; the "add" cell is shown only while fewer than 6 photos are picked
    @Override
    public int getItemCount() {
        int count;

        if (CollectionUtils.isEmpty(items)) {
            count = 1;
        } else {
            int size = items.size();

            // 4 photos give 5 cells with the add cell at position 4; 6 photos give 6 cells and no
            // add cell; 7 photos also give 6, so the seventh is not shown.
            count = size < 6 ? size + 1 : 6;
        }

        return count;
    }

    // Moves the photo at fromPosition to toPosition
    @Override
    public void onRangeChanged(int fromPosition, int toPosition) {
        try {
            // Remove then insert: moving from 0 to 2 in [a, b, c, d] gives [b, c, a, d]. An index
            // error is caught and printed.
            items.add(toPosition, items.remove(fromPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyItemMoved(fromPosition, toPosition);
    }

    public void refresh(List<String> selectedPhotos) {
        synchronized (lock) {
            items.clear();

            // A null or empty selection leaves the list empty, so only the add cell is shown.
            if (!CollectionUtils.isEmpty(selectedPhotos)) {
                items.addAll(selectedPhotos);
            }

            // Redraws every cell while still holding the lock, after the new list is in place.
            notifyDataSetChanged();
        }
    }
}
