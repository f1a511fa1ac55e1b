/*
 * Forwards a tap on an album cell to the adapter's listener with the holder's current adapter
 * position. It reads the listener at tap time and does nothing when none is set.
 */
package com.velvoto.onion.adapter;

import android.view.View;

import com.velvoto.onion.adapter2.PhotoAlbumViewHolder;

final class PhotoAlbumClickListener implements View.OnClickListener {
    final PhotoAlbumAdapter adapter;
    final PhotoAlbumViewHolder holder;

    PhotoAlbumClickListener(PhotoAlbumAdapter adapter, PhotoAlbumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.photoAlbumListener != null) {
            adapter.photoAlbumListener.onAlbumClick(holder.getAdapterPosition());
        }
    }
}
