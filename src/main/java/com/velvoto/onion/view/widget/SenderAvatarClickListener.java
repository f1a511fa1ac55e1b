/*
 * Binds one User at creation and posts it on the app event bus on every click. A recycled view
 * needs a new listener for a new sender, or its clicks keep posting the old user.
 */
package com.velvoto.onion.view.widget;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.User;

/**
 * Posts a ShowUserEvent carrying the user given at construction, whichever view was clicked.
 */
final class SenderAvatarClickListener implements View.OnClickListener {
    private final GiftView giftView;
    private final User user;

    SenderAvatarClickListener(GiftView giftView, User user) {
        this.giftView = giftView;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        EventBus.getBus().post(new ShowUserEvent(user));
    }
}
