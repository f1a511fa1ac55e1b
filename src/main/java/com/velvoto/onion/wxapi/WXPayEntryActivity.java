/*
 * Receives WeChat SDK callbacks about payment. Each launching or new intent goes to the WeChat API
 * object, which calls onReq or onResp. A pay response is rebroadcast locally with its error code
 * under INTENT_ACTION_WEIXIN_PAY, which WeixinPayActivity listens for. The activity uses the same
 * no_alpha transition on entry and exit.
 */
package com.velvoto.onion.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public static final String INTENT_BUNDLE_WEIXIN_ERROR_CODE = "WXPayEntryActivity.INTENT_BUNDLE_WEIXIN_ERROR_CODE";
    public static final String INTENT_ACTION_WEIXIN_PAY = "WXPayEntryActivity.INTENT_ACTION_WEIXIN_PAY";

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.no_alpha, R.anim.no_alpha);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, so later reads see this
        // intent and not the first one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: response to a pay request
        if (baseResp.getType() == 5) {
            LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent(INTENT_ACTION_WEIXIN_PAY).putExtra(INTENT_BUNDLE_WEIXIN_ERROR_CODE, baseResp.errCode));
        }
        // Runs for every response type, so a non-pay response also closes the activity, just
        // without a broadcast.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Setting the animation after super.finish replaces the default exit transition, matching
        // the one set in onCreate.
        overridePendingTransition(R.anim.no_alpha, R.anim.no_alpha);
    }
}
