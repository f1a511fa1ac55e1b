/*
 * Positive-button handler for the exit confirmation: a click posts an ExitStateEvent asking both
 * to exit the room and to close the topic.
 */
package com.velvoto.onion.ui.room.dialog;

import android.content.DialogInterface;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.ui.room.event.ExitStateEvent;

final class ExitRoomConfirmListener implements DialogInterface.OnClickListener {
    final ExitRoomDialog dialog;

    ExitRoomConfirmListener(ExitRoomDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        EventBus.getBus().post(new ExitStateEvent(true, true));
    }
}
