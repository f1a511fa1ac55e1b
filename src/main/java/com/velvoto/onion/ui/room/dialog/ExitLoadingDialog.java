/*
 * Full-screen transparent dialog fragment showing the room exit loading layout, which neither a
 * back press nor an outside touch can cancel. Its window is created not focusable, and onStart
 * makes it focusable again before hiding the system UI on it.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvoto.onion.R;
import com.velvoto.onion.util.AppUtils;

public class ExitLoadingDialog extends DialogFragment {
    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Transparent;
    }

    public static ExitLoadingDialog newInstance() {
        return new ExitLoadingDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the new window from taking focus until onStart has run.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cancellation is also turned off on the fragment itself, not only on the Dialog built in
        // onCreateDialog.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_room_exit_loading, container, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focus comes back only here, and the system UI is then hidden on this same window, the
        // same two steps the other room dialogs take.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(getDialog().getWindow());
    }
}
