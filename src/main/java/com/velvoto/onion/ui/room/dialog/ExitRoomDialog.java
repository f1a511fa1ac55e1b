/*
 * Alert dialog fragment asking the user to confirm leaving the topic room. Exit posts an
 * exit-and-close event through ExitRoomConfirmListener, and Cancel has no listener, so it only
 * dismisses.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.velvoto.onion.R;
import com.velvoto.onion.util.AppUtils;

public class ExitRoomDialog extends DialogFragment {
    public static ExitRoomDialog newInstance() {
        return new ExitRoomDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert_Session);
        builder.setTitle(R.string.exit_topic_room_message);
        builder.setPositiveButton(R.string.exit, new ExitRoomConfirmListener(this));
        // With a null listener the button just closes the alert and posts nothing.
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        // The window starts out not focusable. onStart() clears this flag again right before hiding the
        // system UI on the same window.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the system UI is hidden again each time the dialog becomes
        // visible.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(getDialog().getWindow());
    }
}
