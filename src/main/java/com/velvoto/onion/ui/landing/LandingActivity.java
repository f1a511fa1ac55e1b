/*
 * Login screen offering Weibo, WeChat and QQ sign-in, plus a mobile-code path whose entry view is
 * hidden. Each provider returns a credential by its own route. Weibo and QQ results arrive through
 * onActivityResult and their listeners. WeChat results arrive through a local broadcast, and
 * mobile login through an event bus message. Every route ends in a POST to a provider-specific
 * endpoint that uses the one loginCallback, which stores the session and moves to home. onCreate
 * must run before any click, because it wires the SDK handles that the click handlers use.
 */
package com.velvoto.onion.ui.landing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.MobileLoginEvent;
import com.velvoto.onion.model.Ticket;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.others.WebViewActivity;
import com.velvoto.onion.util.AppUpdater;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.MobileLoginDialog;
import com.velvoto.onion.view.effect.ClickFeedback;
import com.velvoto.onion.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;
import li.etc.qq.LoginCallback;
import li.etc.qq.QqAuth;
import li.etc.weibo.WeiboAuth;
import li.etc.weibo.WeiboAuthAdapter;
import li.etc.weibo.WeiboAuthCallback;
import li.etc.wechat.WeChatAuth;

public class LandingActivity extends BaseActivity implements View.OnClickListener {
    private WeiboAuth weiboSsoHolder = new WeiboAuth();
    private WeChatAuth weixinHelper = new WeChatAuth();
    private QqAuth qqHelper = new QqAuth();
    private LoginCallback qqAuthListener = new QqLoginListener(this);
    /**
     * Package-private so the provider listeners can pass it to their login POSTs; one instance
     * serves every route, so any success persists the session and leaves this screen.
     */
    BeanApiCallback<Ticket> loginCallback = new LoginResponseCallback(this);
    private WeiboAuthCallback weiboAuthListener = new WeiboLoginListener(this);
    /**
     * Registered in onCreate and unregistered in onDestroy, so WeChat results are received for the
     * whole life of the activity, not only while it is visible.
     */
    private BroadcastReceiver weixinReceiver = new WeixinAuthReceiver(this);

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LandingActivity.class);
        intent.putExtra(INTENT_ANIMATION_TYPE, 5);
        // CLEAR_TASK together with NEW_TASK discards every activity already in the task, so
        // pressing back from the login screen cannot return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isTranslucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_landing);

        // The Weibo and QQ handles and their listeners are set here, before any click can start an
        // authorization; onClick and onActivityResult read these fields.
        weiboSsoHolder.ssoHandler = new SsoHandler(this, new AuthInfo(this, "WEIBO_APP_KEY",
                "https://api.beta.app.example", "follow_app_official_microblog"));
        weiboSsoHolder.callback = weiboAuthListener;
        weixinHelper.register(getApplicationContext());
        qqHelper.tencent = Tencent.createInstance("QQ_APP_ID", this);
        qqHelper.callback = qqAuthListener;

        LocalBroadcastManager.getInstance(this).registerReceiver(weixinReceiver, new IntentFilter(WXEntryActivity.INTENT_ACTION_WEIXIN_AUTH));
        findViewById(R.id.weibo_button).setOnClickListener(this);
        findViewById(R.id.weixin_button).setOnClickListener(this);
        findViewById(R.id.qq_button).setOnClickListener(this);

        findViewById(R.id.mobile_view).setVisibility(View.GONE);

        TextView privacyView = (TextView) findViewById(R.id.privacy_view);
        String privacySpan = getString(R.string.landing_login_privacy);
        SpannableString spannableString = new SpannableString(privacySpan);
        // Colors characters from index 9 to the end, while the first nine keep the default color.
        // The resource string must be at least 9 characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(App.getContext().getResources().getColor(R.color.red_text_color)), 9, privacySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyView.setText(spannableString);
        privacyView.setOnClickListener(this);

        new AppUpdater().checkUpdate(this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the Weibo handler regardless of request code.
        if (weiboSsoHolder.ssoHandler != null) {
            weiboSsoHolder.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // QQ login request code
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqHelper.listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so a MobileLoginEvent posted while this screen is paused
        // is not delivered here.
        EventBus.getBus().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getBus().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void mobileLogin(MobileLoginEvent event) {
        RequestParams params = new RequestParams();
        params.put("mobile", event.mobile);
        params.put("code", event.captcha);
        HttpClient.post(ApiUrls.getUrl("v1/user/login/mobile"), params, loginCallback);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weixinReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_button:
                ClickFeedback.apply(v);
                if (weiboSsoHolder.ssoHandler != null) {
                    weiboSsoHolder.ssoHandler.authorize(new WeiboAuthAdapter(weiboSsoHolder, null));
                }
                break;

            case R.id.weixin_button:
                ClickFeedback.apply(v);
                // A false return is reported as WeChat not being installed; on success the
                // authorization code comes back later through weixinReceiver.
                if (!weixinHelper.sendAuthRequest()) {
                    ToastUtils.showToast(R.string.weixin_not_installed);
                }
                break;

            case R.id.qq_button:
                ClickFeedback.apply(v);
                boolean qqAviable;
                // A null Tencent handle is reported as QQ not being installed; otherwise login
                // starts with the simple user info scope, and its result returns through
                // onActivityResult.
                if (qqHelper.tencent == null) {
                    qqAviable = false;
                } else {
                    qqHelper.tencent.login(this, "get_simple_userinfo", qqHelper.listener);
                    qqAviable = true;
                }
                if (!qqAviable) {
                    ToastUtils.showToast(R.string.qq_not_installed);
                }
                break;
            case R.id.mobile_view:
                ClickFeedback.apply(v);
                MobileLoginDialog.show(getSupportFragmentManager());
                break;
            case R.id.privacy_view:
                WebViewActivity.startWithUrl(this, "http://www.app.example/legal/eula");
                break;
        }
    }
}
