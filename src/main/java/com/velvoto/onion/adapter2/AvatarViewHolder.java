/*
 * Holds one avatar cell for a RecyclerView in which the inflated root view is itself the
 * SimpleDraweeView, along with a pixel size taken from the avatar_size_24 dimension.
 */
package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

public final class AvatarViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView avatarView;
    public int avatarSize;

    public AvatarViewHolder(View view) {
        super(view);
        // The cast requires the root of item_audience_avatar_view to be a SimpleDraweeView; any
        // other root type throws ClassCastException here.
        avatarView = (SimpleDraweeView) view;
        avatarSize = ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_24);
    }

    public static AvatarViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audience_avatar_view, parent, false);
        return new AvatarViewHolder(view);
    }
}
