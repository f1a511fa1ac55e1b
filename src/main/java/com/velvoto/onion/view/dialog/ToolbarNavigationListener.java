package com.velvoto.onion.view.dialog;

import android.view.View;

final class ToolbarNavigationListener implements View.OnClickListener {
    final MobileLoginDialog dialog;

    ToolbarNavigationListener(MobileLoginDialog mobileLoginDialog) {
        this.dialog = mobileLoginDialog;
    }

    @Override
    public final void onClick(View v) {
        // Goes through dismiss(), so the keyboard is hidden before the dialog closes.
        this.dialog.dismiss();
    }
}
