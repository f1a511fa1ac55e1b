/*
 * Receives a URL string, dispatches it by scheme and always finishes straight away. URLs with the
 * app's own scheme are routed by host to home tabs, profiles, account binding, web pages, rooms,
 * sharing or payment. http and https URLs open in WebViewActivity, and any other scheme is
 * ignored. Both launchers start it with new-task and clear-top flags, which lets openFromContext
 * start it from a context that is not an activity. openFromContext also adds a boolean extra.
 */
package com.velvoto.onion.ui.others;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvoto.onion.App;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.ui.profile.ProfileFragment;
import com.velvoto.onion.ui.profile2.ProfileSettingFragment;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.view.util.CollectionUtils;
import com.velvoto.onion.wxapi.WeixinAuthActivity;
import com.velvoto.onion.wxapi.WeixinPayActivity;

import java.util.List;

public class SchemeActivity extends BaseActivity {
    /**
     * 跳转scheme界面
     *
     * @param activity 当前activity
     * @param url      跳转链接
     */
    public static void open(Activity activity, String url) {
        Intent intent = new Intent(App.getContext(), SchemeActivity.class);
        intent.putExtra("SchemeActivity.INTENT_URL", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void openFromContext(Context context, String url) {
        Intent intent = new Intent(App.getContext(), SchemeActivity.class);
        intent.putExtra("SchemeActivity.INTENT_URL", url);
        intent.putExtra("INTENT_FROM_FROM", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        String url = intent.getStringExtra("SchemeActivity.INTENT_URL");
        // A missing or empty URL finishes the activity without any routing.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            Uri uri = Uri.parse(url);
            // Uri.getScheme returns null when the string has no scheme. A switch on a null String
            // throws, so null is mapped to the empty string and falls into the default branch.
            switch (uri.getScheme() == null ? "" : uri.getScheme()) {
                case "oniontv":
                    handleTv(url);
                    break;
                case "http":
                case "https":
                    handleWeb(uri, url);
                    break;
                default:
                    break;
            }

            // Reached after every branch, because each handler has already started its own target
            // activity.
            finish();
        }
    }

    private void handleTv(String url) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra(INTENT_ANIMATION_TYPE, 5);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // Mapped to the empty string for the same reason as the scheme, since getHost is null for
        // URLs without an authority.
        switch (host == null ? "" : host) {
            case "home":
            case "connect":
            case "notification":
            case "me":
                // For the home-tab hosts, a last path segment of "edit" opens profile settings.
                // Any other segment is forwarded with the host. For example, host "notification"
                // with path "/likes" passes "notification" and "likes" to HomeActivity.
                String path = uri.getLastPathSegment();
                if (StringUtils.equals(path, "edit")) {
                    ProfileSettingFragment.launch(this);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_link_host", host);
                    if (!TextUtils.isEmpty(path)) {
                        bundle.putString("jump_link_path", path);
                    }

                    HomeActivity.startWithBundle(this, bundle);
                }

                break;
            case "profile":
                String uuid = uri.getLastPathSegment();
                ProfileFragment.startWithUuid(this, uuid);
                break;
            case "bind":
                String type = uri.getLastPathSegment();
                // Only the "weixin" bind type starts anything; other types and an empty segment
                // are ignored.
                if (!TextUtils.isEmpty(type) && StringUtils.equals(type, "weixin")) {
                    WeixinAuthActivity.start(this);
                }

                break;
            case "webpage":
                // The target page comes from the "uri" query parameter. The disable_clear_top
                // flag, however, is read from the outer scheme URL, not from that target.
                String webViewUrl = uri.getQueryParameter("uri");
                if (!TextUtils.isEmpty(webViewUrl)) {
                    WebViewActivity.startWithUrlAndClearTop(this, webViewUrl, shouldClearTop(uri));
                }

                break;
            case "topic":
                String topicUuid = uri.getLastPathSegment();
                RoomActivity.start(this, topicUuid);
                break;
            case "shareto":
                // The whole original URL is passed on, because ShareSchemeActivity reads the link,
                // text and type query parameters from it itself.
                ShareSchemeActivity.startShare(this, url);
                break;
            case "recharge":
                List<String> params = uri.getPathSegments();
                // Needs at least two path segments: the first picks the payment type and the
                // second is the id. For example, "/weixin/123" starts WeixinPayActivity with
                // "123". Other types or shorter paths do nothing.
                if (!CollectionUtils.isEmpty(params) && params.size() >= 2) {
                    String payType = params.get(0);
                    String payId = params.get(1);
                    switch (payType) {
                        case "weixin":
                            WeixinPayActivity.start(this, payId);
                            break;
                        default:
                            break;
                    }
                }
            default:
                break;
        }
    }

    private void handleWeb(Uri uri, String url) {
        boolean clearTop = shouldClearTop(uri);
        WebViewActivity.startWithUrlAndClearTop(this, url, clearTop);
    }

    /**
     * Clear-top stays on unless disable_clear_top is exactly "1". Any other value, or no parameter
     * at all, keeps it on.
     */
    private static boolean shouldClearTop(Uri uri) {
        String disableClearTop = uri.getQueryParameter("disable_clear_top");
        return TextUtils.isEmpty(disableClearTop) || !StringUtils.equals(disableClearTop, "1");
    }
}
