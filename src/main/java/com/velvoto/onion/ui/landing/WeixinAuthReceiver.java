/*
 * Receives the WeChat authorization broadcast for as long as the landing screen is registered. It
 * exchanges the code with the WeChat login endpoint through the landing screen's login callback.
 */
package com.velvoto.onion.ui.landing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvoto.onion.api.ApiUrls;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

final class WeixinAuthReceiver extends BroadcastReceiver {
    final LandingActivity activity;

    WeixinAuthReceiver(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String code = intent.getStringExtra("bundle_user_code");
        // A missing or empty code sends no request and shows no message.
        if (!TextUtils.isEmpty(code)) {
            RequestParams params = new RequestParams();
            params.put("code", code);
            HttpClient.post(ApiUrls.getUrl("v1/user/login/weixin"), params, activity.loginCallback);
        }
    }
}
