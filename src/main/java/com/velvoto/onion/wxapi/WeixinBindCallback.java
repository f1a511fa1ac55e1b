/*
 * Completes the bind request that WeixinAuthReceiver posts. On success it opens the withdraw page
 * in WebViewActivity. On an error result it toasts the server message. Either way, it finishes the
 * auth activity, which it reaches through the receiver's field.
 */
package com.velvoto.onion.wxapi;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.ui.others.WebViewActivity;

final class WeixinBindCallback extends BeanApiCallback<String> {
    final WeixinAuthReceiver authReceiver;

    WeixinBindCallback(WeixinAuthReceiver authReceiver) {
        this.authReceiver = authReceiver;
    }

    @Override
    public final void onSuccess(String response) {
        WebViewActivity.startWithUrl(authReceiver.authActivity, ApiUrls.getUrl("v1/withdraw"));
        authReceiver.authActivity.finish();
    }

    @Override
    public final void onResult(ApiResult error) {
        ToastUtils.showToast(error.getMsg(), 0, 0);
        authReceiver.authActivity.finish();
    }

    @Override
    public final Class<String> getBeanClass() {
        // The bind response body is read as a plain String, and onSuccess does not use it.
        return String.class;
    }
}
