/*
 * Positive-button handler for MessageDialog that posts an ActionEvent with the uri to the event
 * bus when one was given. Otherwise it adds nothing to the button's normal close.
 */
package com.velvoto.onion.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ActionEvent;

/**
 * 点击继续dialog
 */
final class NextActionClickListener implements DialogInterface.OnClickListener {
    final MessageDialog dialog;
    final String uri;

    NextActionClickListener(MessageDialog messageDialog, String uri) {
        this.dialog = messageDialog;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(uri)) {
            EventBus.getBus().post(new ActionEvent(uri));
        }
    }
}
