/*
 * Holds one follow-list row: avatar, name, sign, gender icon and a FollowButton.
 * FollowClickListener calls the FollowButton's presenter on a tap. FollowUserClickListener also
 * takes this holder together with the row's User to post a ShowUserEvent. The avatar size comes
 * from the 48 dimension.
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
import com.velvoto.onion.view.widget.follow.FollowButton;

public final class FollowUserViewHolder extends RecyclerView.ViewHolder {
    public final FollowButton followButton;
    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    public final TextView signView;
    public final ImageView genderView;

    public final int avatarSize;

    public FollowUserViewHolder(View view) {
        super(view);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        signView = (TextView) view.findViewById(R.id.sign_view);
        genderView = (ImageView) view.findViewById(R.id.gender_view);
        // FollowClickListener reads only this field from the holder. If item_follow_user lacks a
        // follow_button view, a tap dereferences null and throws.
        followButton = (FollowButton) view.findViewById(R.id.follow_button);

        avatarSize = ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_48);
    }

    public static FollowUserViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_user, parent, false);
        return new FollowUserViewHolder(view);
    }
}
