/*
 * Handles the authorization result broadcast for WeixinAuthActivity. A non-empty user code extra
 * is posted to the weixin bind endpoint with a WeixinBindCallback, which finishes the activity
 * later. A missing or empty code finishes the activity at once.
 */
package com.velvoto.onion.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvoto.onion.api.ApiUrls;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

final class WeixinAuthReceiver extends BroadcastReceiver {
    /**
     * Package-visible so WeixinBindCallback can reach the activity through this receiver.
     */
    final WeixinAuthActivity authActivity;

    WeixinAuthReceiver(WeixinAuthActivity authActivity) {
        this.authActivity = authActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String userCode = intent.getStringExtra("bundle_user_code");
        if (!TextUtils.isEmpty(userCode)) {
            WeixinBindCallback bindCallback = new WeixinBindCallback(this);
            RequestParams params = new RequestParams();
            params.put("code", userCode);
            HttpClient.post(ApiUrls.getUrl("v1/user/bind/weixin"), params, bindCallback);
        } else {
            authActivity.finish();
        }
    }
}
