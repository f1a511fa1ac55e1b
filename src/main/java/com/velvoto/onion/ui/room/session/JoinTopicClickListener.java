package com.velvoto.onion.ui.room.session;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.ui.room.dialog.RoomSessionCallback;
import com.velvoto.onion.ui.room.event.JoinSideEvent;

final class JoinTopicClickListener implements View.OnClickListener {
    final RoomSessionCallback callback;
    final SessionResultHolder holder;

    JoinTopicClickListener(SessionResultHolder holder, RoomSessionCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // onClose runs first, then the quit side is posted as a JoinSideEvent with flag false.
        callback.onClose();
        EventBus.getBus().post(new JoinSideEvent(holder.side, false));
    }
}
