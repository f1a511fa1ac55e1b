/*
 * Shows a full-screen translucent tip dialog with three tappable areas. Tapping the text posts
 * hide_broadcast_tip=1 to v1/user/update through the callback field, then dismisses the dialog.
 * Tapping the root layout or cancel only dismisses it. The window is created non-focusable and
 * becomes focusable again in onStart, after the dialog is shown, and onStart also hides the system
 * UI there.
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
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.AppUtils;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class BroadcastTipDialog extends DialogFragment implements View.OnClickListener {
    private BeanApiCallback<String> callback = new SilentStringCallback(this);

    public static BroadcastTipDialog newInstance() {
        return new BroadcastTipDialog();
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Translucent;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The same flag value is cleared again in onStart(), so these two calls must stay in step.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(getDialog().getWindow());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_broadcast_tip, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.text_view).setOnClickListener(this);
        view.findViewById(R.id.root_layout).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view: {
                RequestParams params = new RequestParams();
                // The dialog is dismissed right away without waiting for this request, so only the
                // callback sees the response.
                params.addIntParam("hide_broadcast_tip", 1);
                HttpClient.postAsyncWithParams(ApiUrls.getUrl("v1/user/update"), params, callback);
            }
            // falls through: the dialog is dismissed as well
            case R.id.cancel:
            case R.id.root_layout: {
                // dismissAllowingStateLoss does not throw if the host's state has already been
                // saved.
                dismissAllowingStateLoss();
                break;
            }
        }
    }
}
