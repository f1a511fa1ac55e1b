/*
 * Passes a follow tap, with the bound XUser, to the presenter of the holder's FollowButton; the
 * follow logic runs in that presenter.
 */
package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.model.XUser;

public final class FollowClickListener implements View.OnClickListener {
    final FollowUserViewHolder holder;
    final XUser follow;

    public FollowClickListener(FollowUserViewHolder holder, XUser follow) {
        this.holder = holder;
        this.follow = follow;
    }

    @Override
    public void onClick(View view) {
        holder.followButton.presenter.onFollowClick(follow);
    }
}
