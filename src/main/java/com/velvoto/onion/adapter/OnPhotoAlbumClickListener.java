/*
 * Callback that reports a tapped album photo by its position.
 */
package com.velvoto.onion.adapter;

public interface OnPhotoAlbumClickListener {
    void onAlbumClick(int position);
}
