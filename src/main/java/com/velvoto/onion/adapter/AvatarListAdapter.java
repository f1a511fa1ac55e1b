/*
 * Shows users as avatars only: each row gets an avatar view holder, an image URL built from the
 * user's avatar id and the holder's size, and a click listener made from that holder and user.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.User;
import com.velvoto.onion.adapter2.AvatarClickListener;
import com.velvoto.onion.adapter2.AvatarViewHolder;

public final class AvatarListAdapter extends BaseListAdapter<User, RecyclerView.ViewHolder> {

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return AvatarViewHolder.create(parent);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The cast holds because onCreateViewHolder only ever makes avatar holders.
    AvatarViewHolder holder = (AvatarViewHolder) viewHolder;

    User user = items.get(position);
    holder.avatarView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), holder.avatarSize));
    holder.avatarView.setOnClickListener(new AvatarClickListener(holder, user));
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }
}
