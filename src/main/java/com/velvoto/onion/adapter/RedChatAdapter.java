/*
 * There is a single row type: every position gets a MessageViewHolder and its item is handed to
 * bindMessage as it is, so viewType is never read.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velvoto.onion.adapter2.MessageViewHolder;

/**
 * Each item goes unchanged to MessageViewHolder.bindMessage.
 */
public final class RedChatAdapter extends BaseItemAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MessageViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MessageViewHolder) holder).bindMessage(items.get(position));
    }
}
