// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler), which no registry serves.
// There is no Weibo app here: authorize answers the app's listener at once with the identity a test
// or the start example set with setIdentity (onComplete with {uid, access_token}), or onCancel when
// none is set.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private static String uid;
    private static String accessToken;

    /**
     * Sets the Weibo identity that later sign-ins answer with; null uid makes them cancel.
     */
    public static void setIdentity(String uid, String accessToken) {
        SsoHandler.uid = uid;
        SsoHandler.accessToken = accessToken;
    }

    /**
     * Keeps neither argument; the SDK's handler uses them to start the Weibo sign-in.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (uid == null) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", accessToken);
        listener.onComplete(values);
    }

    /**
     * authorize has already answered its listener, so there is no result left to hand over.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
