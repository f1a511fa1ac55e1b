package com.velvoto.onion.ui.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ShareReceiver extends BroadcastReceiver {
    final ShareSchemeActivity activity;

    ShareReceiver(ShareSchemeActivity shareSchemeActivity) {
        activity = shareSchemeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(activity.nextUrl) && intent != null) {
            int weixin_result = intent.getIntExtra("WXEntryActivity.INTENT_BUNDLE_WEIXIN_ERROR_CODE", -3);
            int weibo_result = intent.getIntExtra("WeiboShareActivity.INTENT_BUNDLE_WEIBO_ERROR_CODE", 2);

            if (weixin_result == 0 || weibo_result == 0) {
                SchemeActivity.open(activity, activity.nextUrl);
            }
        }

        activity.finish();
    }
}
