/*
 * Drives the captcha button of MobileLoginDialog while it waits after a request. Each tick
 * disables the button and shows the whole seconds left, and onFinish re-enables it with the retry
 * text. With the dialog's 60000 ms total, a tick at 59500 ms shows 59, because millisUntilFinished
 * / 1000 truncates.
 */
package com.velvoto.onion.view.dialog;

import android.os.CountDownTimer;

import com.velvoto.onion.App;
import com.velvoto.onion.R;

final class CaptchaCountDownTimer extends CountDownTimer {
    final MobileLoginDialog dialog;

    public CaptchaCountDownTimer(MobileLoginDialog mobileLoginDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = mobileLoginDialog;
    }

    @Override
    public final void onFinish() {
        this.dialog.requestCaptchaView.setText(R.string.request_captcha_success_again);
        this.dialog.requestCaptchaView.setEnabled(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.dialog.requestCaptchaView.setEnabled(false);
        this.dialog.requestCaptchaView.setText(App.getContext().getString(R.string.request_captcha_second_format, millisUntilFinished / 1000));
    }
}
