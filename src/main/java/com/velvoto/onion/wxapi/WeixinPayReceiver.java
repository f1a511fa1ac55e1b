/*
 * Reacts to the pay result broadcast for WeixinPayActivity by switching on the WeChat error code
 * extra. A success code leads to a complete-order request for the stored trade number; every other
 * code ends the activity.
 */
package com.velvoto.onion.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.util.ToastUtils;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

final class WeixinPayReceiver extends BroadcastReceiver {
    final WeixinPayActivity activity;

    WeixinPayReceiver(WeixinPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra defaults to -1, so it takes the same branch as an explicit -1.
        switch (intent.getIntExtra(WXPayEntryActivity.INTENT_BUNDLE_WEIXIN_ERROR_CODE, -1)) {
            // The trade number saved from the order response is posted to complete-order, and
            // rechargeCallback finishes the activity later.
            case 0: {
                RequestParams params = new RequestParams();
                params.put("out_trade_no", activity.outTradeNo);
                HttpClient.post(ApiUrls.getUrl("v1/recharge/weixin/completeorder"), params, activity.rechargeCallback);
                break;
            }
            // -1 shows the error toast and then falls through to finish. Any other nonzero code,
            // for example -2, only finishes without a toast.
            case -1:
                ToastUtils.showToast(App.getContext().getString(R.string.recharge_error_message), 0, 0);
            default:
                activity.finish();
        }
    }
}
