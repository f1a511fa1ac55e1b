/*
 * Toggles the red-side follow button, using the red XUser read from the room model's session at
 * click time.
 */
package com.velvoto.onion.ui.room.session;

import android.view.View;

public final class RedFollowClickListener implements View.OnClickListener {
    final RoomViews owner;

    public RedFollowClickListener(RoomViews roomViews) {
        owner = roomViews;
    }

    @Override
    public final void onClick(View v) {
        owner.redFollowButton.toggleFollow(owner.roomModel.getSessionBean().getRedXuserBean());
    }
}
