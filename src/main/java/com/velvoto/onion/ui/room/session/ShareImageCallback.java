/*
 * Shares a topic once a bitmap has loaded: onBitmapReady tells the ShareListener it is starting,
 * builds a topic link and picks a platform by index. It uses the ShareHelper's platform helpers,
 * which initShareSdk must already have set up. Each platform has its own title string: the cp
 * variant when the topic mode is "cp" and the pk variant for any other mode, with the topic title
 * filled in. A null bitmap falls back to the helper's cached thumbnail.
 */
package com.velvoto.onion.ui.room.session;

import android.graphics.Bitmap;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.Topic;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.util.BitmapCallback;
import com.velvoto.onion.view.util.ViewUtils;

public final class ShareImageCallback implements BitmapCallback {
    private int index;
    final ShareHelper shareHelper;
    private Topic topic;
    private ShareListener shareListener;

    public ShareImageCallback(ShareHelper shareHelper, int index, Topic topic, ShareListener shareListener) {
        this.shareHelper = shareHelper;
        this.index = index;
        this.topic = topic;
        this.shareListener = shareListener;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // start is called before anything is shared, even for an index that no case handles.
        shareListener.start();

        String shareUrl = "http://www.share-site.example/t/" + topic.getUuid();
        // Built from the current user's avatar, not the topic. Only the two QQ cases use it, since
        // they take an image URL rather than a Bitmap.
        String shareImageUrl = ImageUrls.getImageUrlWithFormat(shareHelper.currentUser.getAvatar_uuid(), ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_48), "jpg");

        // 101/102: WeChat, 103: Weibo, 104: QQ Zone, 105: QQ
        switch (index) {
            case 101:
            case 102:
                String weixinTitle;
                // Example: mode "cp" with title "X" picks share_session_create_cp_weixin_title
                // formatted with "X"; mode "pk", or any value other than "cp", picks the pk
                // string.
                if (StringUtils.equals(topic.getMode(), "cp")) {
                    weixinTitle = App.getContext().getString(R.string.share_session_create_cp_weixin_title, topic.getTitle());
                } else {
                    weixinTitle = App.getContext().getString(R.string.share_session_create_pk_weixin_title, topic.getTitle());
                }
                String description = App.getContext().getString(R.string.share_weixin_description);
                // As in ShareHelper, 102 sends no description and passes true as the last flag.
                if (!shareHelper.weixinApi.shareWebpage(bitmap == null ? shareHelper.getThumbnail() : bitmap, shareUrl, weixinTitle, index == 102 ? "" : description,
                    index == 102)) {
                    ToastUtils.showToast(R.string.weixin_not_installed);
                }
                break;
            case 103:
                String weiboTitle;
                if (StringUtils.equals(topic.getMode(), "cp")) {
                    weiboTitle = App.getContext().getString(R.string.share_session_create_cp_weibo_title, topic.getTitle());
                } else {
                    weiboTitle = App.getContext().getString(R.string.share_session_create_pk_weibo_title, topic.getTitle());
                }
                // The last flag is true only when a loaded bitmap is sent, and false when the
                // thumbnail is used.
                if (!shareHelper.weiboApi.shareWebpage(weiboTitle, "", "", bitmap == null ? shareHelper.getThumbnail() : bitmap, shareUrl, bitmap != null)) {
                    ToastUtils.showToast(R.string.weibo_not_installed);
                }
                break;
            case 104:
                String qqzoneTitle;
                if (StringUtils.equals(topic.getMode(), "cp")) {
                    qqzoneTitle = App.getContext().getString(R.string.share_session_create_cp_qq_zone_title, topic.getTitle());
                } else {
                    qqzoneTitle = App.getContext().getString(R.string.share_session_create_pk_qq_zone_title, topic.getTitle());
                }
                // QQ Zone and QQ ignore the bitmap and send shareImageUrl instead.
                if (!shareHelper.qqApi.shareToQzone(qqzoneTitle, "", shareUrl, App.getContext().getResources().getString(R.string.app_name),
                    shareImageUrl)) {
                    ToastUtils.showToast(R.string.qq_not_installed);
                }
                break;
            case 105:
                String qqTitle;
                if (StringUtils.equals(topic.getMode(), "cp")) {
                    qqTitle = App.getContext().getString(R.string.share_session_create_cp_qq_title, topic.getTitle());
                } else {
                    qqTitle = App.getContext().getString(R.string.share_session_create_pk_qq_title, topic.getTitle());
                }
                if (!shareHelper.qqApi.shareToQq(qqTitle, "", shareUrl, App.getContext().getResources().getString(R.string.app_name),
                    shareImageUrl)) {
                    ToastUtils.showToast(R.string.qq_not_installed);
                }
                break;
            // Other indices share nothing, though start has already run.
            default:
                break;
        }
    }
}
