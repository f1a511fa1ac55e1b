package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.a.ac;
import android.support.v7.a.ad;
import android.view.WindowManager;

import com.velvoto.onion.R;
import com.velvoto.onion.util.AppUtils;

/**
 * Confirmation before leaving the topic room. Pressing exit posts an ExitStateEvent through
 * ExitRoomConfirmListener, and cancel has no listener.
 */
public class ExitRoomDialog extends DialogFragment {
    public static ExitRoomDialog newInstance() {
        ExitRoomDialog dialog = new ExitRoomDialog();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ad builder = new ad(getActivity(), R.style.Dialog_Alert_Session);
        builder.a(R.string.exit_topic_room_message);
        builder.a(R.string.exit, new ExitRoomConfirmListener(this));
        builder.b(R.string.cancel, null);
        ac dialog = builder.b();
        // The window starts out not focusable. j() clears this flag again right before hiding the
        // system UI on the same window.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public void j() {
        super.j();
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(getDialog().getWindow());
    }
}
