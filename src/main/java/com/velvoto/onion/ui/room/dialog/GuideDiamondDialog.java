/*
 * Shows the dialog_guide_diamond layout in the Dialog_GiftDiamond theme and needs no arguments;
 * GuideDismissListener is attached to the root layout. The window is created non-focusable.
 * super.onStart() shows it, and then the window is made focusable with the system UI hidden.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvoto.onion.R;
import com.velvoto.onion.util.AppUtils;

/**
 * Guide overlay that calls dismiss() when its root layout is tapped.
 */
public class GuideDiamondDialog extends DialogFragment {

    public static GuideDiamondDialog newInstance() {
        return new GuideDiamondDialog();
    }

    @Override
    public int getTheme() {
        // The default onCreateDialog builds its Dialog with this theme.
        return R.style.Dialog_GiftDiamond;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // Created non-focusable. onStart() clears the flag after super.onStart() and hides the system UI for
        // the window.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_guide_diamond, container, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.root_layout).setOnClickListener(new GuideDismissListener(this));
    }

    @Override
    public final void onStart() {
        // super.onStart() shows the dialog, so the flag changes come after.
        super.onStart();

        Window window = getDialog().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(window);
    }
}
