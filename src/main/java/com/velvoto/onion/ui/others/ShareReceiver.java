/*
 * Reacts to a share-result broadcast for ShareSchemeActivity. When a follow-up URL is set and
 * either the Weixin or the Weibo result code is zero, it opens that URL, and in every case it
 * finishes the activity.
 */
package com.velvoto.onion.ui.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvoto.onion.wbapi.WeiboShareActivity;
import com.velvoto.onion.wxapi.WXEntryActivity;

final class ShareReceiver extends BroadcastReceiver {
    final ShareSchemeActivity activity;

    ShareReceiver(ShareSchemeActivity shareSchemeActivity) {
        activity = shareSchemeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(activity.nextUrl) && intent != null) {
            // Missing extras default to nonzero values, so a broadcast that carries only one
            // platform's code is judged by that code alone; for example, only a Weibo code of 0
            // still opens nextUrl.
            int weixinResult = intent.getIntExtra(WXEntryActivity.INTENT_BUNDLE_WEIXIN_ERROR_CODE, -3);
            int weiboResult = intent.getIntExtra(WeiboShareActivity.INTENT_BUNDLE_WEIBO_ERROR_CODE, 2);

            if (weixinResult == 0 || weiboResult == 0) {
                SchemeActivity.open(activity, activity.nextUrl);
            }
        }

        activity.finish();
    }
}
