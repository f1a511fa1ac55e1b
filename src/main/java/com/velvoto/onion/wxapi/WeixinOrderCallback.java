/*
 * Handles the create-order response for WeixinPayActivity. It stores the order's out_trade_no on
 * the activity, then builds a WeChat PayReq from the returned api_params and sends it through the
 * activity's pay API. If WeChat is not installed, or the API object is absent, or the server
 * returns an error result, it shows a toast and finishes the activity.
 */
package com.velvoto.onion.wxapi;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.PayOrder;
import com.velvoto.onion.model.PayParams;
import com.velvoto.onion.util.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

final class WeixinOrderCallback extends BeanApiCallback<PayOrder> {
    final WeixinPayActivity activity;

    WeixinOrderCallback(WeixinPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(PayOrder response) {
        new StringBuilder().append("response = ").append(response);
        // Stored before sending so that WeixinPayReceiver can post it to complete-order once the
        // pay result broadcast arrives.
        activity.outTradeNo = response.getOut_trade_no();
        WeixinPayApi payApi = activity.payApi;
        PayParams p = response.getApi_params();
        boolean sent;
        // Both the installed flag and a non-null api are required. If either check fails, sent
        // stays false and the toast and finish below run.
        if (payApi.installed && payApi.api != null) {
            PayReq req = new PayReq();
            req.appId = "YOUR_WEIXIN_APP_ID";
            req.partnerId = p.getPartnerid();
            req.prepayId = p.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = p.getNoncestr();
            req.timeStamp = p.getTimestamp();
            req.sign = p.getSign();
            payApi.api.sendReq(req);
            sent = true;
        } else {
            sent = false;
        }
        if (!sent) {
            ToastUtils.showToast(App.getContext().getString(R.string.weixin_not_installed), 0, 0);
            activity.finish();
        }
    }

    @Override
    public final Class<PayOrder> getBeanClass() {
        return PayOrder.class;
    }

    @Override
    public final void onResult(ApiResult error) {
        ToastUtils.showToast(error.getMsg(), 0, 0);
        // The activity closes on an order error, so no pay request is sent and the pay receiver
        // gets no result for this order.
        activity.finish();
    }
}
