/*
 * Receives the result of a Weibo share and relays it inside the app. onCreate builds the share API
 * object and hands it the launching intent, and onNewIntent does the same with a new intent. The
 * SDK then calls onResponse, which broadcasts the response error code locally under
 * INTENT_ACTION_WEIBO_SHARE. The activity finishes right after each hand-off.
 */
package com.velvoto.onion.wbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.velvoto.onion.App;

public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {
    public static final String INTENT_BUNDLE_WEIBO_ERROR_CODE = "WeiboShareActivity.INTENT_BUNDLE_WEIBO_ERROR_CODE";
    public static final String INTENT_ACTION_WEIBO_SHARE = "WeiboShareActivity.INTENT_ACTION_WEIBO_SHARE";

    private IWeiboShareAPI weiboApi;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // A non-null bundle means the activity is being restored from saved state, so only a fresh
        // launch passes its launching intent to the SDK.
        if (bundle == null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        weiboApi.handleWeiboResponse(intent, this);

        finish();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent(INTENT_ACTION_WEIBO_SHARE).putExtra(INTENT_BUNDLE_WEIBO_ERROR_CODE, baseResponse.errCode));
    }
}
