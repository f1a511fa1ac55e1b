/*
 * Shows a passed-in string in an editable field inside an AlertDialog with a COPY button that puts
 * the same string on the clipboard. The string travels through the arguments and is read into the
 * public text field in onCreateDialog. CopyClickListener reads that field when the button is
 * tapped.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.velvoto.onion.R;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.view.util.ViewUtils;

public class DevMessageDialog extends DialogFragment {
    /**
     * Public so CopyClickListener can read it; null until onCreateDialog runs.
     */
    public String text;

    public static DevMessageDialog newInstance(String text) {
        DevMessageDialog dialog = new DevMessageDialog();
        Bundle args = new Bundle();
        args.putString("text", text);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        text = getArguments().getString("text");

        // One pixel value serves as the left, top and right spacing.
        int padding = ViewUtils.getDimensionPixelSize(R.dimen.mtrl_space_16);

        View view = getActivity().getLayoutInflater().inflate(R.layout.include_dialog_dev_message, null);
        ((EditText) view.findViewById(R.id.edit_text_view)).setText(text);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        // custom content view with spacing on the left, top and right
        builder.setView(view, padding, padding, padding, 0);
        // AlertDialog closes itself after the positive button's listener runs.
        builder.setPositiveButton("COPY", new CopyClickListener(this));

        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        // The window starts non-focusable. onStart() clears the flag after super.onStart() and hides the
        // system UI for the window, so keep both steps paired.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public final void onStart() {
        // super.onStart() shows the dialog, so the flag changes below apply to a window already on
        // screen.
        super.onStart();

        Window window = getDialog().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(window);
    }
}
