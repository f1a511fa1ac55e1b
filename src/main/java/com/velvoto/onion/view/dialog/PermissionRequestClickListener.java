/*
 * Handles the done button of PermissionRequestDialog. It posts a PermissionRequestEvent for a bus
 * subscriber to act on, then dismisses the dialog, allowing state loss.
 */
package com.velvoto.onion.view.dialog;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.PermissionRequestEvent;

/**
 * 权限请求监听器
 */
final class PermissionRequestClickListener implements View.OnClickListener {
    final PermissionRequestDialog dialog;

    PermissionRequestClickListener(PermissionRequestDialog permissionRequestDialog) {
        this.dialog = permissionRequestDialog;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getBus().post(new PermissionRequestEvent());
        this.dialog.dismissAllowingStateLoss();
    }
}
