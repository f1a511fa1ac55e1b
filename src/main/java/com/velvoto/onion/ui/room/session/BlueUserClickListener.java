package com.velvoto.onion.ui.room.session;

import android.view.View;

/**
 * Each click hands the presenter whatever the session's getBlueXuserBean returns.
 */
public final class BlueUserClickListener implements View.OnClickListener {
    final RoomFragment room;

    public BlueUserClickListener(RoomFragment room) {
        this.room = room;
    }

    @Override
    public final void onClick(View v) {
        room.presenter.selectUser(room.model.getSessionBean().getBlueXuserBean());
    }
}
