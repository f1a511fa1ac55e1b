/*
 * When the confirm button of TopicPriceDialog is pressed, posts a JoinSideEvent for the chosen
 * side on the event bus.
 */
package com.velvoto.onion.ui.room.dialog;

import android.content.DialogInterface;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.ui.room.event.JoinSideEvent;
import com.velvoto.onion.util.StringUtils;

final class TopicPriceConfirmListener implements DialogInterface.OnClickListener {
    final TopicPriceDialog dialog;
    final String standpoint;

    TopicPriceConfirmListener(TopicPriceDialog dialog, String standpoint) {
        this.dialog = dialog;
        this.standpoint = standpoint;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only "red" stays "red"; every other standpoint, null included, becomes "blue".
        EventBus.getBus().post(new JoinSideEvent(StringUtils.equals(standpoint, "red") ? "red" : "blue", true));
    }
}
