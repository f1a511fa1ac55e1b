/*
 * Calls the holder's sendLike on each click, posting a like for that holder's side.
 */
package com.velvoto.onion.ui.room.session;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {
    final RoomViewHolder roomView;

    LikeClickListener(RoomViewHolder roomView) {
        this.roomView = roomView;
    }

    @Override
    public final void onClick(View v) {
        roomView.sendLike();
    }
}
