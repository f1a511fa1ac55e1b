/*
 * Holds the views of one blocked-user row: avatar, name, sign, gender icon and a delete control.
 * BlackListRemoveClickListener and BlackListUserClickListener each take this holder together with
 * the row's User. The avatar pixel size comes from the 48 dimension and is read once per holder.
 */
package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

public final class BlackListViewHolder extends RecyclerView.ViewHolder {
    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    public final TextView signView;
    public final View deleteView;
    public final ImageView genderView;

    public final int avatarSize;

    public BlackListViewHolder(View view) {
        super(view);

        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        signView = (TextView) view.findViewById(R.id.sign_view);
        // deleteView is kept as a plain View, so the layout can use any widget type for it as long
        // as it carries the delete id.
        deleteView = view.findViewById(R.id.delete);
        genderView = (ImageView) view.findViewById(R.id.gender_view);

        avatarSize = ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_48);
    }

    public static BlackListViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list, parent, false);
        return new BlackListViewHolder(view);
    }
}
