/*
 * Sends the uid and access token from a completed Weibo authorization to the Weibo login endpoint.
 * The response goes to the landing screen's login callback, which opens home on success.
 */
package com.velvoto.onion.ui.landing;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.velvoto.onion.api.ApiUrls;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;
import li.etc.weibo.WeiboAuthCallback;

final class WeiboLoginListener implements WeiboAuthCallback {
    final LandingActivity activity;

    WeiboLoginListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTokenReceived(Oauth2AccessToken accessToken) {
        String uid = accessToken.getUid();
        String token = accessToken.getToken();

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", token);
        HttpClient.post(ApiUrls.getUrl("v1/user/login/weibo"), params, activity.loginCallback);
    }
}
