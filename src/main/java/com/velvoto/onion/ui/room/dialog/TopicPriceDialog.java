/*
 * Asks the user to confirm joining a side at a price. newInstance stores the price and standpoint
 * in the arguments. onCreateDialog reads them back, puts the price into the title and wires the
 * continue button to TopicPriceConfirmListener, which posts the join. The window is created
 * non-focusable, shown by super.onStart(), then made focusable with the system UI hidden.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.util.AppUtils;

public class TopicPriceDialog extends DialogFragment {
    /**
     * price is stored under "time" and standpoint under "standpoint". onCreateDialog reads them
     * back under the same keys.
     */
    public static TopicPriceDialog newInstance(String standpoint, int price) {
        Bundle args = new Bundle();
        args.putInt("time", price);
        args.putString("standpoint", standpoint);

        TopicPriceDialog dialog = new TopicPriceDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent.
        int price = getArguments().getInt("time");
        String standpoint = getArguments().getString("standpoint");

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert_Session);
        // The price fills the format argument of topic_price_confirm; for example, price 5 is
        // passed as the integer 5.
        builder.setTitle(App.getContext().getString(R.string.topic_price_confirm, price));
        builder.setPositiveButton(R.string.continuation, new TopicPriceConfirmListener(this, standpoint));
        // Cancel has no listener and only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);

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
