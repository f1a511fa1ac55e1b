/*
 * Handles the complete-order response for WeixinPayActivity. While the request runs, it shows
 * loading text on the pay activity. On success it toasts a success message and opens the recharge
 * page in WebViewActivity. On an error result it toasts the server message. Both outcomes finish
 * the pay activity.
 */
package com.velvoto.onion.wxapi;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.ui.others.WebViewActivity;

final class WeixinRechargeCallback extends BeanApiCallback<String> {
    final WeixinPayActivity activity;

    WeixinRechargeCallback(WeixinPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        ToastUtils.showToast(App.getContext().getString(R.string.recharge_success_message), 0, 0);
        WebViewActivity.startWithUrl(activity, ApiUrls.getUrl("v1/recharge/android"));
        activity.finish();
    }

    @Override
    public final void onResult(ApiResult error) {
        ToastUtils.showToast(error.getMsg(), 0, 0);
        activity.finish();
    }

    @Override
    public final void onStart() {
        // Calls the base start handling first, then changes the screen text.
        super.onStart();
        // textView may be null if the activity never reached findViewById, so the text is set only
        // when it exists.
        if (activity.textView != null) {
            activity.textView.setText(R.string.recharge_result_loading);
        }
    }

    @Override
    public final Class<String> getBeanClass() {
        return String.class;
    }
}
