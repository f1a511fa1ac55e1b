package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.User;

/**
 * Click handler for a nearby-list row. Each click wraps the user fixed at construction in a new
 * ShowUserEvent.
 */
public final class ProfileClickListener implements View.OnClickListener {
    final NearbyViewHolder holder;
    final User user;

    public ProfileClickListener(NearbyViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getBus().post(new ShowUserEvent(this.user));
    }
}
