/*
 * Starts a WeChat login authorization and waits for its result. onCreate registers
 * WeixinAuthReceiver for the local broadcast under WXEntryActivity.INTENT_ACTION_WEIXIN_AUTH, then
 * sends the auth request. If sending fails, it shows a not-installed toast and finishes. The
 * receiver and its bind callback close the activity once a result arrives, and onDestroy
 * unregisters the receiver.
 */
package com.velvoto.onion.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.velvoto.onion.R;
import com.velvoto.onion.util.ToastUtils;
import li.etc.wechat.WeChatAuth;

public class WeixinAuthActivity extends Activity {
    private WeChatAuth weixinApi = new WeChatAuth();

    protected BroadcastReceiver authReceiver = new WeixinAuthReceiver(this);

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WeixinAuthActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task rather than stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_weixin_auth);

        // Registering before the auth request is sent means a result broadcast cannot arrive while
        // no receiver is listening.
        LocalBroadcastManager.getInstance(this).registerReceiver(authReceiver, new IntentFilter(WXEntryActivity.INTENT_ACTION_WEIXIN_AUTH));

        weixinApi.register(getApplicationContext());
        if (!weixinApi.sendAuthRequest()) {
            ToastUtils.showToast(R.string.weixin_not_installed);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authReceiver);
        super.onDestroy();
    }
}
