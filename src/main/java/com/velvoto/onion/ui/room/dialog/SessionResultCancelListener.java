/*
 * Cancel handler for the result dialog: it dismisses the dialog, and only when the dialog was
 * opened with exit set does it post an event to leave the room without closing the topic.
 */
package com.velvoto.onion.ui.room.dialog;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.ui.room.event.ExitStateEvent;

final class SessionResultCancelListener implements View.OnClickListener {
    final SessionResultDialog dialog;

    SessionResultCancelListener(SessionResultDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        if (dialog.exit) {
            EventBus.getBus().post(new ExitStateEvent(true, false));
        }
    }
}
