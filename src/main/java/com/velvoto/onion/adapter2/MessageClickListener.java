/*
 * Posts a ShowUserEvent keyed by the comment author's uuid when a chat message is tapped.
 * MessageViewHolder attaches this listener only when that uuid is non-empty.
 */
package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.session.Comment;

final class MessageClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final Comment message;

    MessageClickListener(MessageViewHolder holder, Comment message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        EventBus.getBus().post(new ShowUserEvent(message.userUuid));
    }
}
