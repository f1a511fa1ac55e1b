// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK), which no registry serves.
// Weibo counts as installed. As the real Weibo app does, sendRequest answers by starting the app's
// activity that handles ACTION_SDK_REQ_ACTIVITY with the result (errCode 0, shared) in the intent,
// which handleWeiboResponse hands to that activity's onResponse.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    private static final String ACTION_SDK_REQ_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api();
    }

    private static final class Api implements IWeiboShareAPI {
        @Override
        public boolean isWeiboAppInstalled() {
            // Always true, unlike the SDK, which checks that the Weibo app is on the device.
            return true;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return 10351;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            // The request itself is never read, where the SDK hands it to the Weibo app.
            activity.startActivity(new Intent(ACTION_SDK_REQ_ACTIVITY).setPackage(activity.getPackageName()).putExtra(EXTRA_ERR_CODE, 0));
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            response.onResponse(baseResponse);
            return true;
        }
    }
}
