/*
 * Runs a WeChat recharge for one product. onCreate checks the product id and that WeChat is
 * installed, registers WeixinPayReceiver for pay results, then posts a create-order request.
 * WeixinOrderCallback handles the reply, storing the trade number and sending the pay request.
 * When WXPayEntryActivity broadcasts the result, the receiver either posts a complete-order
 * request handled by WeixinRechargeCallback or finishes. The callbacks and receiver share this
 * activity's package-visible fields textView, outTradeNo, payApi and rechargeCallback.
 */
package com.velvoto.onion.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.PayOrder;
import com.velvoto.onion.util.ToastUtils;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class WeixinPayActivity extends Activity {
    public static final String INTENT_BUNDLE_PRODUCT_UID = "WeixinPayActivity.INTENT_BUNDLE_PRODUCT_UID";

    /**
     * WeixinRechargeCallback writes loading text here. It stays null when onCreate returns early
     * for a missing product id.
     */
    TextView textView;

    /**
     * Starts at 0, so the first back press is always more than two seconds past it and only warns.
     */
    private long lastBackPressTime;
    /**
     * Set by WeixinOrderCallback from the create-order response and read by WeixinPayReceiver for
     * the complete-order request.
     */
    String outTradeNo;

    WeixinPayApi payApi = new WeixinPayApi();

    private BroadcastReceiver payResultReceiver = new WeixinPayReceiver(this);

    private BeanApiCallback<PayOrder> orderCallback = new WeixinOrderCallback(this);

    BeanApiCallback<String> rechargeCallback = new WeixinRechargeCallback(this);

    public static void start(Activity activity, String productId) {
        Intent intent = new Intent(activity, WeixinPayActivity.class);
        intent.putExtra(INTENT_BUNDLE_PRODUCT_UID, productId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        String productId = getIntent().getStringExtra(INTENT_BUNDLE_PRODUCT_UID);
        // Without a product id there is nothing to order, so the activity closes before any
        // receiver or request is set up.
        if (TextUtils.isEmpty(productId)) {
            finish();
            return;
        }

        textView = (TextView) findViewById(R.id.text_view);
        payApi.register(getApplicationContext());
        if (!payApi.isInstalled()) {
            ToastUtils.showToast(App.getContext().getString(R.string.weixin_not_installed), 0, 0);
            finish();
            return;
        }

        // Registered only after both checks pass, and before the order request that leads to the
        // pay result broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, new IntentFilter(WXPayEntryActivity.INTENT_ACTION_WEIXIN_PAY));

        RequestParams params = new RequestParams();
        params.put("product_uuid", productId);
        HttpClient.post(ApiUrls.getUrl("v1/recharge/weixin/createorder"), params, orderCallback);
    }

    @Override
    protected void onDestroy() {
        // getInstance returns one manager shared by the application, so the application context
        // reaches the same registration made through this activity.
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // first press only warns, a second one within two seconds leaves
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(R.string.recharge_cancel_toaster);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }
}
