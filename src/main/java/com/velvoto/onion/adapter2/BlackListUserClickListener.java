package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.User;

/**
 * Tapping the row posts a ShowUserEvent, distinct from the UnblockUserEvent that the delete
 * control posts.
 */
public final class BlackListUserClickListener implements View.OnClickListener {
    final BlackListViewHolder holder;
    final User user;

    public BlackListUserClickListener(BlackListViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventBus.getBus().post(new ShowUserEvent(user));
    }
}
