/*
 * Shares a link or plain text to WeChat (a chat or the timeline) or to Weibo. All inputs come from
 * the query parameters of a scheme URL passed as an extra. startShare launches it only when the
 * session holds a non-empty ticket. onCreate picks the target from the type parameter, and when
 * the SDK cannot send it shows a toast and finishes. It then registers a local receiver for both
 * share-result broadcast actions, and onDestroy unregisters it. The next_url parameter is kept in
 * a field on the activity.
 */
package com.velvoto.onion.ui.others;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.wbapi.WeiboShareActivity;
import com.velvoto.onion.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import li.etc.weibo.WeiboShare;
import li.etc.wechat.WeChatShare;

public class ShareSchemeActivity extends BaseActivity {
    /**
     * Built with a reference to this activity, so the receiver can reach its state, such as
     * nextUrl.
     */
    protected BroadcastReceiver shareReceiver = new ShareReceiver(this);
    String nextUrl;

    public static void startShare(Activity activity, String url) {
        // Without a ticket the call starts nothing and reports nothing.
        String ticket = Session.getInstance().getTicket();
        if (!TextUtils.isEmpty(ticket)) {
            Intent intent = new Intent(activity, ShareSchemeActivity.class);
            intent.putExtra("ShareSchemeActivity.INTENT_EXTRAS_URL", url);
            // Clear-top together with single-top reuses an instance already on top of the task
            // instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        String url = intent.getStringExtra("ShareSchemeActivity.INTENT_EXTRAS_URL");
        // A missing or empty URL finishes the activity before any parameters are read.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            Uri uri = Uri.parse(url);
            // Example: "?type=weibo&link=L&text=T" shares page L to Weibo with the message T, and
            // leaves nextUrl null.
            nextUrl = uri.getQueryParameter("next_url");
            String shareLink = uri.getQueryParameter("link");
            String shareMessage = uri.getQueryParameter("text");
            String shareType = uri.getQueryParameter("type");

            boolean launch = false;

            // A link without a type goes to default, which only finishes.
            switch (shareType == null ? "" : shareType) {
                case "weixin":
                // "weixin" sends to a chat session and "pengyouquan" sends to the timeline. Both
                // paths use the same freshly registered WeChatShare.
                case "pengyouquan": {
                    WeChatShare weChatShare = new WeChatShare();
                    weChatShare.register(this);

                    // Without a link, the message goes out as a plain text object. With a link, it
                    // goes out as a webpage message with the bundled thumbnail.
                    if (TextUtils.isEmpty(shareLink)) {
                        boolean isTimeline = StringUtils.equals(shareType, "pengyouquan");
                        // plain text message, sent directly through the WeChat API
                        if (weChatShare.installed && weChatShare.api != null) {
                            WXMediaMessage message = new WXMediaMessage();
                            WXTextObject textObject = new WXTextObject();
                            textObject.text = shareMessage;
                            message.mediaObject = textObject;
                            message.description = shareMessage;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = WeChatShare.createTransactionId("text");
                            req.message = message;
                            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                            weChatShare.api.sendReq(req);
                            launch = true;
                        } else {
                            launch = false;
                        }
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_share_thumb);
                        // The boolean returned by sendWebpageMessage decides success, in the same
                        // way as the installed check on the text path.
                        launch = weChatShare.sendWebpageMessage(bitmap, shareLink, shareMessage, null, StringUtils.equals(shareType, "pengyouquan"));
                    }


                    // Every failure, whether the app is missing or the send is refused, shows the
                    // same toast and finishes the activity.
                    if (!launch) {
                        ToastUtils.showToast(R.string.weixin_not_installed);
                        finish();
                    }
                    break;
                }
                case "weibo": {
                    WeiboShare weiboShare = new WeiboShare();
                    weiboShare.initApi(this);
                    Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_share_thumb);

                    // A false result from shareWebpage shows the Weibo-not-installed toast and
                    // finishes the activity.
                    launch = weiboShare.shareWebpage(shareMessage, App.getContext().getString(R.string.app_name), shareMessage, bitmap, shareLink, false);
                    if (!launch) {
                        ToastUtils.showToast(R.string.weibo_not_installed);
                        finish();
                    }
                    break;
                }
                default:
                    finish();
                    break;
            }

            // Runs for every non-empty URL, including paths that have already called finish, so
            // onDestroy always has a registration to remove.
            IntentFilter filter = new IntentFilter();
            filter.addAction(WeiboShareActivity.INTENT_ACTION_WEIBO_SHARE);
            filter.addAction(WXEntryActivity.INTENT_ACTION_WEIXIN_SHARE);
            LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // LocalBroadcastManager keeps one instance per application, so getting it through the
        // application context reaches the same manager used for registering. When the URL was
        // empty, nothing was registered and unregistering does nothing.
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(shareReceiver);
        super.onDestroy();
    }
}
