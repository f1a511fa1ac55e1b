package com.velvoto.onion.ui.room.session;

import android.view.View;

/**
 * Reads the button and the blue user bean on every click, as RedFollowClickListener does for red.
 */
public final class BlueUserClickListener implements View.OnClickListener {
    final RoomViews room;

    public BlueUserClickListener(RoomViews room) {
        this.room = room;
    }

    @Override
    public final void onClick(View v) {
        room.blueFollowButton.toggleFollow(room.roomModel.getSessionBean().getBlueXuserBean());
    }
}
