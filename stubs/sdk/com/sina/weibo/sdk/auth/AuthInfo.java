// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.AuthInfo), which no registry serves: the app
// key, redirect URL and scope of a sign-in. The stand-in reads none of them.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
