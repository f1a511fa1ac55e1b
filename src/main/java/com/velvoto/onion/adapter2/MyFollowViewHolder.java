/*
 * Holds one row of the followed-users list: avatar, name, gender icon, zodiac badge, sign and a
 * ConnectStatusButton. MyFollowConnectClickListener asks that button's presenter whether a tap may
 * connect, and MyFollowUserClickListener takes this holder together with the row's User. Avatar
 * requests use the 72 dimension, the same size as nearby rows.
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
import com.velvoto.onion.view.widget.BadgeZodiacView;
import com.velvoto.onion.view.widget.connect.ConnectStatusButton;

public final class MyFollowViewHolder extends RecyclerView.ViewHolder {
    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    public final ImageView genderView;
    public final BadgeZodiacView zodiacView;
    public final TextView signView;
    public final ConnectStatusButton connectButton;

    public final int avatarSize;

    public MyFollowViewHolder(View view) {
        super(view);

        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        genderView = (ImageView) view.findViewById(R.id.gender_view);
        zodiacView = (BadgeZodiacView) view.findViewById(R.id.zodiac_view);
        signView = (TextView) view.findViewById(R.id.sign_view);
        // item_nearby uses the same connect_action_button id, but in this layout the view must be
        // a ConnectStatusButton, not the ConnectDirectButton that NearbyViewHolder casts it to.
        connectButton = (ConnectStatusButton) view.findViewById(R.id.connect_action_button);

        avatarSize = ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_72);
    }

    public static MyFollowViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_follow, parent, false);
        return new MyFollowViewHolder(view);
    }
}
