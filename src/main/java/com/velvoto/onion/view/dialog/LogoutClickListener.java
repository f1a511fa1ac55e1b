/*
 * Handles the re-login button of the unauthorized dialog by sending a logout-action Intent through
 * LocalBroadcastManager, using the fragment's context. The dialog and button index are ignored, so
 * any button it is attached to sends the same broadcast.
 */
package com.velvoto.onion.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velvoto.onion.ui.base.BaseActivity;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final UnauthorizedDialogFragment fragment;

    LogoutClickListener(UnauthorizedDialogFragment unauthorizedDialogFragment) {
        fragment = unauthorizedDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(new Intent(BaseActivity.INTENT_ACTION_LOGOUT));
    }
}
