/*
 * A MessageViewHolder that inflates the blue chat layout, while MessageViewHolder.create inflates
 * the red one. bindMessage is inherited, so this layout also needs a text_view TextView.
 */
package com.velvoto.onion.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;

public final class BlueMessageViewHolder extends MessageViewHolder {
    public BlueMessageViewHolder(View view) {
        super(view);
    }

    public static BlueMessageViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_blue_view, parent, false);
        return new BlueMessageViewHolder(view);
    }
}
