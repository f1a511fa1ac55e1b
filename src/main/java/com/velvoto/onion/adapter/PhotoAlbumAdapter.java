/*
 * Photo cells are created with one click listener each, and that listener forwards taps to
 * whatever OnPhotoAlbumClickListener is set. The list size is the item count, with no header or
 * footer rows, so positions equal list indexes.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.adapter2.PhotoAlbumViewHolder;

/**
 * Shows album photos and reports taps by adapter position. Each item is a string passed to
 * ImageUrls.getImageUrl.
 */
public final class PhotoAlbumAdapter extends BaseListAdapter<String, RecyclerView.ViewHolder> {
    /**
     * Package-visible so PhotoAlbumClickListener can read it; while null, taps do nothing.
     */
    OnPhotoAlbumClickListener photoAlbumListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoAlbumViewHolder holder = PhotoAlbumViewHolder.create(parent);

        // The listener is attached once per created holder, not per bind, and reads the position
        // only when tapped, so recycling keeps it correct.
        holder.itemView.setOnClickListener(new PhotoAlbumClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoAlbumViewHolder holder = (PhotoAlbumViewHolder) viewHolder;

        ((SimpleDraweeView) holder.itemView).setImageURI(ImageUrls.getImageUrl(items.get(position), holder.photoSize));
    }

    public void setPhotoAlbumClickListener(OnPhotoAlbumClickListener listener) {
        photoAlbumListener = listener;
    }
}
