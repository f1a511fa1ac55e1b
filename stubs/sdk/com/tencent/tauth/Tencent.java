// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth.Tencent), which no registry serves.
// There is no QQ app here: login answers the app's listener at once with the identity a test or
// the start example set with setIdentity (onComplete with {openid, access_token}), or onCancel when
// none is set. A share opens "QQ" (an intent with action ACTION_SHARE and the share's params as
// extras, which nothing here handles) and answers onComplete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String ACTION_SHARE = "com.tencent.tauth.SHARE";
    private static String openId;
    private static String accessToken;

    /**
     * Sets the QQ identity that later logins answer with; null openId makes them cancel.
     */
    public static void setIdentity(String openId, String accessToken) {
        Tencent.openId = openId;
        Tencent.accessToken = accessToken;
    }

    public static Tencent createInstance(String appId, Context context) {
        // appId and context are ignored; the SDK keeps them for login and share.
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (openId == null) {
            listener.onCancel();
            return 0;
        }
        JSONObject values = new JSONObject();
        try {
            values.put("openid", openId);
            values.put("access_token", accessToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(values);
        return 0;
    }

    /**
     * Login has already answered its listener, so there is no result left to hand over.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivity(new Intent(ACTION_SHARE).putExtras(params));
        // Answers at once, where the SDK answers after QQ returns to the app.
        listener.onComplete(new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivity(new Intent(ACTION_SHARE).putExtras(params));
        listener.onComplete(new JSONObject());
    }
}
