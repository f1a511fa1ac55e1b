/*
 * Runs once the share bitmap is ready. It builds the topic link and the user's avatar URL, then
 * picks a title from four string resources per platform by topic mode and broadcaster flag. It
 * then calls the matching API on the ShareHelper. WeChat and Weibo take a bitmap and fall back to
 * the helper's thumbnail, while QQ and QQ Zone take the avatar URL. A false return from any API
 * only shows a not-installed toast.
 */
package com.velvoto.onion.ui.room.session;

import android.graphics.Bitmap;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.Topic;
import com.velvoto.onion.model.User;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.util.BitmapCallback;
import com.velvoto.onion.view.util.ViewUtils;

/**
 * Turns a share-type code plus a ready bitmap into one outgoing share. Codes as sent by
 * ShareEventDialog: 101 Weixin chat, 102 Weixin timeline, 103 Weibo, 104 QQ Zone, 105 QQ. Any
 * other code does nothing.
 */
final class SessionShareImageCallback implements BitmapCallback {
    /**
     * Supplies the platform APIs and the fallback thumbnail; it is read on every call.
     */
    final ShareHelper shareHelper;
    /**
     * When true, the broadcasting_* title resources are chosen; when false, the audience_* ones.
     */
    private boolean broadcasting;
    /**
     * Supplies the uuid for the link and the mode that picks the title. It must be set before
     * onBitmapReady, which dereferences it before the switch.
     */
    private Topic topic;
    /**
     * Its avatar uuid goes into the image URL, which is built for every code, so it must be
     * non-null too.
     */
    private User user;
    /**
     * One of the share codes, fixed for the life of the instance.
     */
    private int shareType;

    /**
     * Stores every argument as given; nothing is read until onBitmapReady runs.
     */
    public SessionShareImageCallback(ShareHelper shareHelper, int shareType, boolean broadcasting, Topic topic, User user) {
        this.shareHelper = shareHelper;
        this.shareType = shareType;
        this.broadcasting = broadcasting;

        this.topic = topic;
        this.user = user;
    }

    /**
     * A null bitmap is allowed: the WeChat branch, like Weibo, then sends the helper's thumbnail
     * instead.
     */
    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // Both the link and the avatar URL are built for every code, although only the QQ branches
        // use the avatar URL.
        String uri = "http://www.app.example/t/" + topic.getUuid();
        // The avatar is requested at the 48dp avatar size as a jpg. Only QQ and QQ Zone send this
        // URL instead of a bitmap.
        String image = ImageUrls.getImageUrlWithFormat(user.getAvatar_uuid(),ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_48),"jpg");
        // Every case repeats the same mode test. A topic mode of exactly "cp" picks the cp title,
        // and any other mode picks the pk title.
        switch (shareType) {
            case 101:
            case 102: {
                String title;
                // Broadcasters get a "cp" or "pk" title depending on the topic mode. Audience
                // members get the same title in either mode.
                if (StringUtils.equals(topic.getMode(), "cp")) {
                    title = App.getContext().getString(broadcasting ? R.string.share_session_broadcasting_cp_weixin_title : R.string.share_session_audience_weixin_title);
                } else {
                    title = App.getContext().getString(broadcasting ? R.string.share_session_broadcasting_pk_weixin_title : R.string.share_session_audience_weixin_title);
                }

                // One description resource serves both WeChat codes, but code 102 sends an empty
                // string in its place below.
                String description = App.getContext().getString(R.string.share_weixin_description);
                // 102 shares to the timeline, which takes no description
                if (!shareHelper.weixinApi.shareWebpage((bitmap != null) ? bitmap : shareHelper.getThumbnail(), uri, title, (shareType == 102) ? "" : description, shareType == 102)) {
                    // A false return from shareWebpage is the only error path, and it is reported
                    // with the not-installed message.
                    ToastUtils.showToast(R.string.weixin_not_installed);
                }
                break;
            }
            case 103: {
                String title;
                // Same title rule as the WeChat case, using the Weibo resources.
                if (StringUtils.equals(topic.getMode(), "cp")) {
                    title = App.getContext().getString(broadcasting ? R.string.share_session_broadcasting_cp_weibo_title : R.string.share_session_audience_weibo_title);
                } else {
                    title = App.getContext().getString(broadcasting ? R.string.share_session_broadcasting_pk_weibo_title : R.string.share_session_audience_weibo_title);
                }

                // A null bitmap falls back to the helper's thumbnail. The last argument tells
                // Weibo whether a real bitmap was supplied.
                if (!shareHelper.weiboApi.shareWebpage(title, "", "", bitmap != null ? bitmap : shareHelper.getThumbnail(), uri, bitmap != null)) {
                    ToastUtils.showToast(R.string.weibo_not_installed);
                }
                break;
            }
            case 104: {
                String title;
                if (StringUtils.equals(topic.getMode(), "cp")) {
                    title = App.getContext().getString(broadcasting ? R.string.share_session_broadcasting_cp_qq_zone_title : R.string.share_session_audience_qq_zone_title);
                } else {
                    title = App.getContext().getString(broadcasting ? R.string.share_session_broadcasting_pk_qq_zone_title : R.string.share_session_audience_qq_zone_title);
                }

                // QQ shares pass the avatar URL and the app name, and never the bitmap.
                if (!shareHelper.qqApi.shareToQzone(title, "", uri, App.getContext().getResources().getString(R.string.app_name),image)) {
                    // Both QQ cases show the same qq_not_installed toast when the API returns
                    // false.
                    ToastUtils.showToast(R.string.qq_not_installed);
                }
                break;
            }
            case 105: {
                String title;
                if (StringUtils.equals(topic.getMode(), "cp")) {
                    title = App.getContext().getString(broadcasting ? R.string.share_session_broadcasting_cp_qq_title : R.string.share_session_audience_qq_title);
                } else {
                    title = App.getContext().getString(broadcasting ? R.string.share_session_broadcasting_pk_qq_title : R.string.share_session_audience_qq_title);
                }

                // Same arguments as the Zone share: title, an empty string, the link, the app name
                // and the avatar URL.
                if (!shareHelper.qqApi.shareToQq(title, "", uri, App.getContext().getResources().getString(R.string.app_name), image)) {
                    ToastUtils.showToast(R.string.qq_not_installed);
                }
                break;
            }
        }
    }
}
