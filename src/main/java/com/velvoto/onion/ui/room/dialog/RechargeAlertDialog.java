/*
 * Shows a recharge prompt as an AlertDialog, with a recharge button handled by
 * RechargeClickListener and a cancel button; no arguments are needed. The window is created
 * non-focusable. super.onStart() shows it, and then the window is made focusable with the system
 * UI hidden.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.velvoto.onion.R;
import com.velvoto.onion.util.AppUtils;

public class RechargeAlertDialog extends DialogFragment {
    public static RechargeAlertDialog newInstance() {
        return new RechargeAlertDialog();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert_Session);
        builder.setMessage(R.string.recharge_alert_message);
        builder.setPositiveButton(R.string.recharge, new RechargeClickListener(this));
        // A null listener still closes the dialog, because AlertDialog buttons dismiss it after
        // any listener runs.
        builder.setNegativeButton(R.string.recharge_cancel, null);

        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        // Created non-focusable. onStart() clears the flag after super.onStart() and hides the system UI for
        // the window.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        return dialog;
    }

    @Override
    public final void onStart() {
        // super.onStart() shows the dialog before the flags change.
        super.onStart();

        Window window = getDialog().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(window);
    }
}
