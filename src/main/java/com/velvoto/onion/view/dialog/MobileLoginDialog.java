/*
 * Collects a phone number and a captcha, and done posts a MobileLoginEvent with both values to the
 * event bus. Requesting a captcha starts a 60 second CaptchaCountDownTimer that locks the request
 * button and shows the seconds left, while CaptchaCallback toasts the server's reply. The dialog
 * is the TextWatcher for both fields and enables done only while both are non-empty. It cancels
 * the timer in onDestroyView. The static show reuses any fragment already under TAG and shows it
 * only when it is not added.
 */
package com.velvoto.onion.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.MobileLoginEvent;
import com.velvoto.onion.view.util.ViewUtils;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

/**
 * 手机登录dialog
 */
public class MobileLoginDialog extends DialogFragment implements TextWatcher, View.OnClickListener {
    private static final String TAG = MobileLoginDialog.class.getName();
    private EditText mobileView;
    private EditText captchaView;
    private TextView doneView;
    /**
     * Package-private so CaptchaCountDownTimer can set its text and enabled state on each tick.
     */
    TextView requestCaptchaView;

    private BeanApiCallback<String> captchaCallback = new CaptchaCallback(this);
    private CaptchaCountDownTimer countDownTimer;

    @Override
    public int getTheme() {
        return R.style.AppTheme;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mobile_login, container, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        mobileView = (EditText) view.findViewById(R.id.mobile_view);
        captchaView = (EditText) view.findViewById(R.id.captcha_view);
        doneView = (TextView) view.findViewById(R.id.done);
        requestCaptchaView = (TextView) view.findViewById(R.id.request_captcha_view);
        // 60 * 1000 ms in total with a 1000 ms interval gives one tick per second, counting down
        // in whole seconds before onFinish.
        countDownTimer = new CaptchaCountDownTimer(this, 60 * 1000, 1000);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        view.findViewById(R.id.request_captcha_view).setOnClickListener(this);
        view.findViewById(R.id.done).setOnClickListener(this);

        mobileView.addTextChangedListener(this);
        captchaView.addTextChangedListener(this);
        ViewUtils.showKeyboard(mobileView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.request_captcha_view:
                // The countdown starts only when a request is sent.
                String mobile = mobileView.getText().toString();
                if (!TextUtils.isEmpty(mobile)){
                    // The timer starts before the request is sent, so the button stays locked for
                    // the countdown whether the request succeeds or fails.
                    countDownTimer.start();
                    RequestParams params = new RequestParams();
                    params.addStringParam("mobile", mobile);
                    HttpClient.postAsyncWithParams(ApiUrls.getUrl("v1/user/login/mobile/captcha"), params, captchaCallback);
                }
                break;
                
            case R.id.done:
                mobile = mobileView.getText().toString();
                // An empty mobile returns early and an empty captcha does nothing;
                // afterTextChanged keeps done disabled in both cases anyway.
                if (TextUtils.isEmpty(mobile)) {
                    return;
                }
                String captcha = captchaView.getText().toString();
                if (!TextUtils.isEmpty(captcha)) {
                    EventBus.getBus().post(new MobileLoginEvent(mobile, captcha));
                }
                break;
        }
    }

    @Override
    public final void onDestroyView() {
        // Cancelled here so no tick touches requestCaptchaView after the view is torn down.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public final void dismiss() {
        // Hides the keyboard on the activity window before closing. ToolbarNavigationListener
        // closes the dialog through this method.
        Window window = getActivity().getWindow();
        if (window != null) {
            ViewUtils.hideKeyboard(window);
        }
        super.dismiss();
    }

    public static void show(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            // A new instance is made only when none is registered under TAG, and an instance that
            // is already added is left alone, so a second call while the dialog is showing does
            // nothing.
            if (fragment == null) {
                fragment = new MobileLoginDialog();
            }
            if (!fragment.isAdded()) {
                ((DialogFragment) fragment).show(fragmentManager, TAG);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String mobile = mobileView.getText().toString();
        String captcha = captchaView.getText().toString();

        // Both fields are read on each change to either one, so done is enabled only while both
        // are non-empty; spaces count as content.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(captcha)) {
            doneView.setEnabled(false);
        } else {
            doneView.setEnabled(true);
        }
    }
}
