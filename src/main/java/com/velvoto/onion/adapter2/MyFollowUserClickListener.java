/*
 * The row-tap counterpart of MyFollowConnectClickListener on the same MyFollowViewHolder. The
 * holder reference is stored, but onClick uses only the User.
 */
package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.User;

/**
 * Tapping the user posts a ShowUserEvent on the shared bus.
 */
public final class MyFollowUserClickListener implements View.OnClickListener {
    final MyFollowViewHolder holder;
    final User user;

    public MyFollowUserClickListener(MyFollowViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventBus.getBus().post(new ShowUserEvent(user));
    }
}
