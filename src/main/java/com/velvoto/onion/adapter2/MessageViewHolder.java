/*
 * Renders one chat comment. bindMessage sets the comment's HTML-formatted text and wires a tap
 * that posts a ShowUserEvent for the author. The subclass BlueMessageViewHolder reuses this
 * binding with a different layout.
 */
package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.model.session.Comment;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    protected TextView messageView;

    public MessageViewHolder(View view) {
        super(view);
        messageView = (TextView) view.findViewById(R.id.text_view);
    }

    public static MessageViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_red_view, parent, false);
        return new MessageViewHolder(view);
    }

    public final void bindMessage(Comment message) {
        // Null or empty text still sets "", so a recycled holder never keeps showing the previous
        // message.
        if (!TextUtils.isEmpty(message.text)) {
            messageView.setText(Html.fromHtml(message.text));
        } else {
            messageView.setText("");
        }

        if (!TextUtils.isEmpty(message.userUuid)) {
            messageView.setOnClickListener(new MessageClickListener(this, message));
        } else {
            // Clearing the listener stops a recycled view from posting an event for a previous
            // message's author.
            messageView.setOnClickListener(null);
        }
    }
}
