/*
 * Sends the room's cancel-button clicks into RoomActivity's exit flow with exitCount > 0 and
 * false, the same event a back press with an empty back stack builds.
 */
package com.velvoto.onion.ui.room;

import android.view.View;

import com.velvoto.onion.ui.room.event.ExitStateEvent;

final class ExitClickListener implements View.OnClickListener {
    final RoomActivity activity;

    ExitClickListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.roomExitEvent(new ExitStateEvent(activity.exitCount > 0, false));
    }
}
