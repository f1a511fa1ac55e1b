/*
 * A pass-through activity: it hands its launching intent to the WeChat API object, gets the
 * response in onResp, turns it into a local broadcast within this process and finishes at once.
 * onNewIntent repeats the hand-off for an instance that is already running. Receivers listen for
 * the two action strings defined here. The auth broadcast carries the code under bundle_user_code,
 * and the share broadcast carries the SDK's errCode under INTENT_BUNDLE_WEIXIN_ERROR_CODE.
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
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Entry point the WeChat SDK calls with sign-in and share results. It forwards them by local
 * broadcast (the auth code to the landing and bind screens, the share error code to
 * ShareSchemeActivity) and closes.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public static final String INTENT_ACTION_WEIXIN_AUTH = "WXEntryActivity.INTENT_ACTION_WEIXIN_AUTH";
    public static final String INTENT_ACTION_WEIXIN_SHARE = "WXEntryActivity.INTENT_ACTION_WEIXIN_SHARE";
    public static final String INTENT_BUNDLE_WEIXIN_ERROR_CODE = "WXEntryActivity.INTENT_BUNDLE_WEIXIN_ERROR_CODE";

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // overridePendingTransition has to follow the start, and super.finish() in finish, to
        // replace the system transition.
        overridePendingTransition(R.anim.no_alpha, R.anim.no_alpha);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent for any later reader.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 1: sign-in, 2: share. A failed sign-in sends no code.
        if (baseResp.getType() == 1) {
            // The cast to SendAuth.Resp happens only when errCode is 0; any other errCode sends a
            // null extra.
            String code = baseResp.errCode == 0 ? ((SendAuth.Resp) baseResp).code : null;
            // The broadcast goes through the application context, which outlives this activity as
            // it finishes right afterwards.
            LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent(INTENT_ACTION_WEIXIN_AUTH).putExtra("bundle_user_code", code));
        } else if (baseResp.getType() == 2) {
            LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent(INTENT_ACTION_WEIXIN_SHARE).putExtra(INTENT_BUNDLE_WEIXIN_ERROR_CODE, baseResp.errCode));
        }
        // Finishes after every response type, including types it does not forward.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_alpha, R.anim.no_alpha);
    }
}
