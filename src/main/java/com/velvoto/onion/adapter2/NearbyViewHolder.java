/*
 * Holds one nearby-user row. It has the same avatar, name, gender, zodiac and sign views as
 * MyFollowViewHolder plus a distance label, and a ConnectDirectButton in place of the status
 * button. NearbyConnectClickListener passes the row's User to that button presenter's connect
 * method. Avatar requests use the 72 dimension.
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
import com.velvoto.onion.view.widget.connect.ConnectDirectButton;

public final class NearbyViewHolder extends RecyclerView.ViewHolder {
    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    public final TextView distanceView;
    public final ImageView genderView;
    public final BadgeZodiacView zodiacView;
    public final TextView signView;
    public final ConnectDirectButton connectButton;

    public final int avatarSize;

    public NearbyViewHolder(View view) {
        super(view);

        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        genderView = (ImageView) view.findViewById(R.id.gender_view);
        zodiacView = (BadgeZodiacView) view.findViewById(R.id.zodiac_view);
        signView = (TextView) view.findViewById(R.id.sign_view);
        distanceView = (TextView) view.findViewById(R.id.distance_view);
        // This cast fixes the widget type: item_nearby must declare connect_action_button as a
        // ConnectDirectButton, or constructing the holder throws ClassCastException.
        connectButton = (ConnectDirectButton) view.findViewById(R.id.connect_action_button);

        avatarSize = ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_72);
    }

    public static NearbyViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby, parent, false);
        return new NearbyViewHolder(view);
    }
}
