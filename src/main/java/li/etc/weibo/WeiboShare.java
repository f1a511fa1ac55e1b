/*
 * Shares a web page, with text and an optional image, to the Weibo app. initApi must run first: it
 * creates the share API once, registers the app only when Weibo is installed, and stores the
 * activity used for later requests. shareWebpage sends a multi-message request when the app's
 * support level is high enough and otherwise falls back to a single image message. Both paths
 * encode bitmaps as JPEG through toJpegBytes.
 */
package li.etc.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import java.io.ByteArrayOutputStream;

public final class WeiboShare {

    private IWeiboShareAPI shareApi;

    private Activity activity;

    /**
     * Later calls keep the first API instance but replace the activity, so shares go through the
     * most recent one.
     */
    public final void initApi(Activity activity) {
        if (shareApi == null) {
            shareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            if (shareApi.isWeiboAppInstalled()) {
                shareApi.registerApp();
            }
        }
        this.activity = activity;
    }

    /**
     * Throws if initApi has not run, since shareApi starts null.
     */
    public final boolean isInstalled() {
        return shareApi.isWeiboAppInstalled();
    }

    /**
     * Returns true once a request is sent, not when sharing succeeds, and false when the API is
     * missing, Weibo is absent or it reports no API support; thumb must not be null.
     */
    public final boolean shareWebpage(String text, String title, String content, Bitmap thumb, String appPath, boolean withImage) {
        boolean success = false;
        if (shareApi != null && shareApi.isWeiboAppInstalled() && shareApi.isWeiboAppSupportAPI()) {
            final boolean isSupportApi = shareApi.getWeiboAppSupportAPI() >= 10351;
            if (isSupportApi) {
                final TextObject textObject = new TextObject();
                textObject.text = text;
                Bitmap bitmap;
                // Thumbnails narrower than 100 px are kept; others are scaled to width 100 with
                // the same aspect, so 400x300 gives a rate of 4.0 and a 100x75 bitmap.
                if (thumb.getWidth() < 100) {
                    bitmap = thumb;
                } else {
                    int width = thumb.getWidth();
                    float rate = width / 100.0f;
                    int height = (int) (thumb.getHeight() / rate);
                    bitmap = Bitmap.createScaledBitmap(thumb, 100, height, true);
                }
                final byte[] imageData = toJpegBytes(bitmap);
                final WebpageObject mediaObject = new WebpageObject();
                mediaObject.identify = Utility.generateGUID();
                mediaObject.title = title;
                mediaObject.description = content;
                mediaObject.actionUrl = appPath;
                mediaObject.thumbData = imageData;
                mediaObject.defaultText = "";

                final WeiboMultiMessage message = new WeiboMultiMessage();
                message.textObject = textObject;
                // With withImage the full-size thumb becomes the attached image, and the scaled
                // bytes serve as its thumbnail.
                if (withImage) {
                    final ImageObject imageObject = new ImageObject();
                    imageObject.imageData = toJpegBytes(thumb);
                    imageObject.thumbData = imageData;
                    message.imageObject = imageObject;
                }
                message.mediaObject = mediaObject;

                final SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.multiMessage = message;
                // TextUtils.isEmpty(null) is true, so the transaction is always the current time
                // in milliseconds.
                request.transaction = TextUtils.isEmpty(null) ? String.valueOf(System.currentTimeMillis()) : null;
                shareApi.sendRequest(activity, request);
            } else {
                final ImageObject imageObject = new ImageObject();
                imageObject.imageData = toJpegBytes(thumb);
                final WeiboMessage message = new WeiboMessage();
                message.mediaObject = imageObject;
                final SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                request.transaction = TextUtils.isEmpty(null) ? String.valueOf(System.currentTimeMillis()) : null;
                request.message = message;
                shareApi.sendRequest(activity, request);
            }
            success = true;
        }
        return success;
    }

    /**
     * Encodes at JPEG quality 100; a failure while closing the stream is printed and the bytes are
     * still returned.
     */
    private static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        byte[] imageData = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageData;
    }
}
