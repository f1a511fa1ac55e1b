package com.velvoto.onion.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.WindowManager;

import com.velvoto.onion.R;
import com.velvoto.onion.util.AppUtils;

/**
 * 弹出消息内容的dialog
 */
public class MessageDialog extends DialogFragment {

    /**
     * An empty nextActionText or uri is not stored, so the read in onCreateDialog gets null for it.
     */
    public static MessageDialog newInstance(String reason, String nextActionText, String uri) {
        MessageDialog messageDialog = new MessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("reason", reason);
        if (!TextUtils.isEmpty(nextActionText)) {
            bundle.putString("next_action_text", nextActionText);
        }
        if (!TextUtils.isEmpty(uri)) {
            // The key ends in a space, and the read in onCreateDialog must use exactly the same string.
            bundle.putString("next_action_uri ", uri);
        }
        // Every dialog built here is immersive.
        bundle.putBoolean("bundle_immersive ", true);
        messageDialog.setArguments(bundle);

        return messageDialog;
    }

    private boolean immersive;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String reason = getArguments().getString("reason");
        String nextActionText = getArguments().getString("next_action_text");
        String uri = getArguments().getString("next_action_uri ");
        immersive = getArguments().getBoolean("bundle_immersive ");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(reason);
        // Without action text, the uri is never handed to a listener.
        if (!TextUtils.isEmpty(nextActionText)) {
            builder.setPositiveButton(nextActionText, new NextActionClickListener(this, uri));
            builder.setNegativeButton(R.string.cancel, null);
        } else {
            builder.setPositiveButton(R.string.ok, null);
        }

        AlertDialog dialog = builder.create();
        // Keeps the window unfocusable while it is built; onResume clears the flag and hides the system
        // UI again.
        if (immersive) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (immersive) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            AppUtils.hideSystemUi(getDialog().getWindow());
        }
    }
}
