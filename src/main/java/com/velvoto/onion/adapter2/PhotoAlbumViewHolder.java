/*
 * Holder for an album photo cell. create inflates item_photo_album without attaching it, and the
 * constructor caches the album_photo_size dimension in pixels.
 */
package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

public final class PhotoAlbumViewHolder extends RecyclerView.ViewHolder {

    public static PhotoAlbumViewHolder create(ViewGroup parent) {
        return new PhotoAlbumViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_album, parent, false));
    }

    /**
     * Set once in the constructor, but not final, so callers may overwrite it.
     */
    public int photoSize;

    public PhotoAlbumViewHolder(View itemView) {
        super(itemView);

        photoSize = ViewUtils.getDimensionPixelSize(R.dimen.album_photo_size);
    }
}
