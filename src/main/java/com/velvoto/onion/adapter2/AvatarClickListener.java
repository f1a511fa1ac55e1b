package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.User;

/**
 * When an avatar is tapped, posts a ShowUserEvent built from the whole User object on the shared
 * bus.
 */
public final class AvatarClickListener implements View.OnClickListener {
    final AvatarViewHolder holder;
    final User user;

    public AvatarClickListener(AvatarViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventBus.getBus().post(new ShowUserEvent(user));
    }
}
