/*
 * Shares a live session to social platforms in two steps driven by bus events. shareSession picks
 * which user's avatar to show, loads it and hands it to a SessionShareImageCallback, and
 * shareSessionResult posts a session link with a title to the chosen platform. initShareSdk must
 * run before any share, since the three platform helpers stay null until then. Both handlers carry
 * @Subscribe, so they only fire once this object is registered on the bus.
 */
package com.velvoto.onion.ui.room.session;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.Topic;
import com.velvoto.onion.model.User;
import com.velvoto.onion.ui.room.event.RoomSession;
import com.velvoto.onion.ui.room.event.ShareSessionEvent;
import com.velvoto.onion.ui.room.event.ShareEvent;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.util.ToastUtils;
import com.tencent.tauth.Tencent;

import li.etc.qq.QqShare;
import li.etc.weibo.WeiboShare;
import li.etc.wechat.WeChatShare;

public final class ShareHelper {
    /**
     * Default share image, filled on first use by getThumbnail.
     */
    private Bitmap thumbnail;
    public final User currentUser;

    // helper
    WeChatShare weixinApi;
    /**
     * These helpers are package-private so ShareImageCallback shares through the same instances.
     */
    WeiboShare weiboApi;
    QqShare qqApi;

    public ShareHelper() {
        currentUser = Session.getInstance().getCurrentUser();
    }

    /**
     * Needs an Activity, which the QQ helper keeps and uses to create its Tencent instance;
     * calling this again replaces all three helpers.
     */
    public final void initShareSdk(Activity activity) {
        weixinApi = new WeChatShare();
        weixinApi.register(activity);

        weiboApi = new WeiboShare();
        weiboApi.initApi(activity);

        qqApi = new QqShare();
        qqApi.activity = activity;
        qqApi.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", qqApi.activity);
    }

    @Subscribe
    public final void shareSession(ShareSessionEvent event) {
        // The red user starts as the candidate; a missing topic or a missing user on either side
        // ends the share with nothing loaded.
        RoomSession session = event.session;
        Topic topic = session.topic;
        User shareUser = session.redUser;
        User blueUser = session.blueUser;

        if (topic == null || shareUser == null || blueUser == null) {
            return;
        }

        boolean isCurrentUser = false;
        // If the current user is on either side, their own profile is shown; otherwise a viewer
        // whose standPoint is not "red" gets the blue user, and a viewer on red keeps the red
        // user.
        if (StringUtils.equals(currentUser.getUuid(), shareUser.getUuid()) || StringUtils.equals(currentUser.getUuid(), blueUser.getUuid())) {
            // 当前用户
            shareUser = currentUser;
            isCurrentUser = true;
        } else if (!StringUtils.equals(session.standPoint, "red")) {
            shareUser = blueUser;
        }

        // 103 (Weibo) uses a larger avatar
        AppUtils.loadBitmap(ImageUrls.getImageUri(shareUser.getAvatar_uuid(), event.index == 103 ? 440 : 100), new SessionShareImageCallback(this, event.index, isCurrentUser, topic, shareUser));
    }

    @Subscribe
    public final void shareSessionResult(ShareEvent event) {
        // The link is built from the event's session uuid; each branch shows a not-installed toast
        // when its helper returns false.
        String shareUrl = "http://www.share-site.example/s/" + event.sessionUuid;
        // 101/102: WeChat, 103: Weibo, 104: QQ Zone, 105: QQ
        switch (event.index) {
            case 101:
            case 102:
                String description = App.getContext().getString(R.string.share_weixin_description);
                // 102 sends an empty description and passes true as the last flag; 101 sends the
                // app's description with false.
                if (!weixinApi.shareWebpage(getThumbnail(), shareUrl, event.title, event.index == 102 ? "" : description,
                    event.index == 102)) {
                    ToastUtils.showToast(R.string.weixin_not_installed);
                }
                break;
            case 103:
                // Weibo gets the default thumbnail and false as its last flag here, unlike
                // ShareImageCallback, which can send a loaded bitmap.
                if (!weiboApi.shareWebpage(event.title, "", "", getThumbnail(), shareUrl, false)) {
                    ToastUtils.showToast(R.string.weibo_not_installed);
                }
                break;
            case 104:
                // Both QQ cases send a fixed remote image URL instead of a bitmap, with the app
                // name as the fourth argument.
                if (!qqApi.shareToQzone(event.title, "", shareUrl, App.getContext().getResources().getString(R.string.app_name),
                    "http://asset-host.example/img/app_share_thumb.png")) {
                    ToastUtils.showToast(R.string.qq_not_installed);
                }
                break;
            case 105:
                if (!qqApi.shareToQq(event.title, "", shareUrl, App.getContext().getResources().getString(R.string.app_name),
                    "http://asset-host.example/img/app_share_thumb.png")) {
                    ToastUtils.showToast(R.string.qq_not_installed);
                }
                break;
            // Any other index shares nothing.
            default:
                break;
        }
    }

    /**
     * Decoded from resources on the first call and reused afterwards, so every caller gets the
     * same Bitmap.
     */
    final Bitmap getThumbnail() {
        if (thumbnail == null) {
            thumbnail = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_share_thumb);
        }
        return thumbnail;
    }
}
