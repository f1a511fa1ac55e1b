package com.velvoto.onion.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载dialog监听器
 */
final class LoadingKeyListener implements DialogInterface.OnKeyListener {
    final LoadingDialog dialog;

    LoadingKeyListener(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed, so the dialog closes through dismissAllowingStateLoss and onCancel is called rather
        // than through the default cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismissAllowingStateLoss();
            // Checked again because listener is a public field and can be changed after the key
            // listener is installed.
            if (this.dialog.listener != null) {
                this.dialog.listener.onCancel();
            }
            return true;
        }
        return false;
    }
}
