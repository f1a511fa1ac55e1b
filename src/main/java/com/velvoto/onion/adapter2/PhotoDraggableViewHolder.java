/*
 * Holder for a draggable photo cell. It caches album_photo_size in pixels, read through the item
 * view's own context, and makes the whole item clickable.
 */
package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

public final class PhotoDraggableViewHolder extends RecyclerView.ViewHolder {
    public static PhotoDraggableViewHolder create(ViewGroup parent) {
        return new PhotoDraggableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_draggable, parent, false));
    }

    public final int photoSize;

    public PhotoDraggableViewHolder(View itemView) {
        super(itemView);
        this.photoSize = ViewUtils.getDimensionPixelSize(itemView.getContext(), R.dimen.album_photo_size);

        // The listener is built once per holder and given this holder, not once per bound item.
        itemView.setOnClickListener(new PositionClickListener(this));
    }
}
