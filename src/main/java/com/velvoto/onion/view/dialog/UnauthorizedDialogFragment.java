/*
 * Non-cancelable alert for a session that is no longer authorized. Creating the dialog logs out
 * the Session at once, before the user presses anything. Its only button sends the logout
 * broadcast through LogoutClickListener.
 */
package com.velvoto.onion.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvoto.onion.R;
import com.velvoto.onion.core.Session;

/**
 * 未授权对话框
 */
public class UnauthorizedDialogFragment extends DialogFragment {
    public static UnauthorizedDialogFragment newInstance() {
        return new UnauthorizedDialogFragment();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Session.getInstance().logout();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.unauthorized_message);
        builder.setPositiveButton(R.string.re_login, new LogoutClickListener(this));
        AlertDialog dialog = builder.create();
        // FLAG_NOT_FOCUSABLE stops the dialog window from taking input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Together with the next line, this stops Back and taps outside the dialog from dismissing
        // it, so the button is the only way to respond.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cancelability is also set on the fragment, because DialogFragment reapplies its own
        // cancelable flag to the dialog when the dialog is shown.
        setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
