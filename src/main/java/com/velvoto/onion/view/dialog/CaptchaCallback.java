/*
 * Handles the reply to the captcha request sent by MobileLoginDialog: success shows a fixed
 * confirmation toast, and a failure passed to onResult shows the server's message. The countdown
 * that the dialog started before sending keeps running in both cases, since nothing here cancels
 * it.
 */
package com.velvoto.onion.view.dialog;

import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.ToastUtils;

/**
 * 验证码回调
 */
final class CaptchaCallback extends BeanApiCallback<String> {
    final MobileLoginDialog dialog;

    CaptchaCallback(MobileLoginDialog mobileLoginDialog) {
        this.dialog = mobileLoginDialog;
    }

    @Override
    public final void onSuccess(String result) {
        ToastUtils.showToast(R.string.request_captcha_success);
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }

    @Override
    public final Class<String> getBeanClass() {
        return String.class;
    }
}
