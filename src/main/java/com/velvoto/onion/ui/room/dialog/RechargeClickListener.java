/*
 * Reports a dialog button press by posting an event. Whoever subscribes to EmptyEvent decides what
 * follows.
 */
package com.velvoto.onion.ui.room.dialog;

import android.content.DialogInterface;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.EmptyEvent;

/**
 * Click handler that only posts an EmptyEvent to the shared bus; the pressed button is ignored.
 */
final class RechargeClickListener implements DialogInterface.OnClickListener {
    final RechargeAlertDialog dialog;

    RechargeClickListener(RechargeAlertDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        // A new instance is posted per click, so every press reaches subscribers.
        EventBus.getBus().post(new EmptyEvent());
    }
}
