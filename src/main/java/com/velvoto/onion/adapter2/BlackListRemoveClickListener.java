package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.UnblockUserEvent;
import com.velvoto.onion.model.User;

/**
 * Tapping delete posts an UnblockUserEvent with the whole User; removal happens in the bus
 * subscriber, not here.
 */
public final class BlackListRemoveClickListener implements View.OnClickListener {
    final BlackListViewHolder holder;
    final User user;

    public BlackListRemoveClickListener(BlackListViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventBus.getBus().post(new UnblockUserEvent(user));
    }
}
