/*
 * Opens the system app details settings screen for this app's package from PermissionDeniedDialog.
 * Any exception from building or starting the intent is printed and swallowed, and the dialog is
 * dismissed in both cases, allowing state loss.
 */
package com.velvoto.onion.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.velvoto.onion.App;

/**
 * 打开设置监听器
 */
final class OpenSettingsClickListener implements View.OnClickListener {
    /**
     * Kept for its activity, which starts the settings screen, and for the dismiss call after it.
     */
    final PermissionDeniedDialog dialog;

    OpenSettingsClickListener(PermissionDeniedDialog permissionDeniedDialog) {
        this.dialog = permissionDeniedDialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", App.getContext().getPackageName(), null));
            dialog.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismissAllowingStateLoss();
    }
}
