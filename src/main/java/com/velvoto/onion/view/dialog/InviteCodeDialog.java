/*
 * Shows a non-cancelable prompt for an inviter code, with an optional title passed in the
 * arguments. Done sends the entered code as inviter_uid, and InviteCodeCallback closes the dialog
 * on success; an empty code only shows a hint. Cancel tells the server there is no inviter without
 * waiting for a reply and closes at once. Back and outside touches are disabled, so the two
 * buttons are how the user leaves.
 */
package com.velvoto.onion.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.util.ViewUtils;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

/**
 * 邀请码
 */
public class InviteCodeDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = InviteCodeDialog.class.getName();
    private EditText editText;

    /**
     * Created with the fragment, so each submission reuses one callback bound to this dialog
     * instance.
     */
    private BeanApiCallback<String> callback = new InviteCodeCallback(this);

    @Override
    public int getTheme() {
        return R.style.SkyDialog;
    }

    public static InviteCodeDialog newInstance(String title) {
        InviteCodeDialog dialog = new InviteCodeDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here as well as in onCreateDialog, so the fragment's own cancelable state matches the dialog.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_invite_code, container, true);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        String message = null;
        Bundle args = getArguments();
        if (args != null) {
            message = args.getString("title");
        }

        view.findViewById(R.id.done).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        // A missing or empty title, including when no arguments were set, falls back to the
        // default invite_code_message text.
        if (TextUtils.isEmpty(message)) {
            message = App.getContext().getString(R.string.invite_code_message);
        }
        messageView.setText(message);

        editText = (EditText) view.findViewById(R.id.edit_text_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                // The emptiness check runs on the StringUtils.trim result, and that same result is
                // what gets sent.
                String code = StringUtils.trim(editText.getText().toString());
                if (!TextUtils.isEmpty(code)) {
                    RequestParams params = new RequestParams();
                    params.addStringParam("inviter_uid", code);
                    HttpClient.postAsyncWithParams(ApiUrls.getUrl("v1/user/submit_inviter"), params, callback);
                } else {
                    ToastUtils.showToast(R.string.invite_code_hint);
                }
                break;

            case R.id.cancel:
                // Posted without a callback, so the dialog closes whether or not this server call
                // succeeds.
                HttpClient.postAsync(ApiUrls.getUrl("v1/user/mark_no_inviter"));
                dismiss();
                break;
        }
    }

    @Override
    public final void dismiss() {
        // The keyboard is hidden on the activity window before closing, on every close path that
        // goes through dismiss().
        Window window = getActivity().getWindow();
        if (window != null) {
            ViewUtils.hideKeyboard(window);
        }
        super.dismiss();
    }
}
