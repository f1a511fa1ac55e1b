/*
 * Turns the QQ token and openid delivered by the SDK into a POST to the QQ login endpoint, handing
 * the response to the landing screen's login callback.
 */
package com.velvoto.onion.ui.landing;

import com.velvoto.onion.api.ApiUrls;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;
import li.etc.qq.LoginCallback;

final class QqLoginListener implements LoginCallback {
    final LandingActivity activity;

    QqLoginListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTokenReceived(String token, String openId) {
        RequestParams params = new RequestParams();
        params.put("openid", openId);
        params.put("access_token", token);
        HttpClient.post(ApiUrls.getUrl("v1/user/login/qq"), params, activity.loginCallback);
    }
}
