package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.User;

/**
 * When tapped, posts a ShowUserEvent for this user on the shared bus.
 */
public final class FollowUserClickListener implements View.OnClickListener {
    final FollowUserViewHolder holder;
    final User user;

    public FollowUserClickListener(FollowUserViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventBus.getBus().post(new ShowUserEvent(user));
    }
}
