/*
 * Shows Comment items, each in a BlueMessageViewHolder. The view type is never read, so every row
 * is created and bound the same way.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velvoto.onion.model.session.Comment;
import com.velvoto.onion.adapter2.BlueMessageViewHolder;

/**
 * Comment rows with a single holder type. BaseItemAdapter puts the newest comment at position 0.
 */
public final class BlueChatAdapter extends BaseItemAdapter {

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored because this adapter has only one kind of row.
    return BlueMessageViewHolder.create(parent);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    BlueMessageViewHolder holder = (BlueMessageViewHolder) viewHolder;
    // position indexes items directly, and each Comment goes to bindMessage unchanged.
    Comment item = items.get(position);
    holder.bindMessage(item);
  }
}
