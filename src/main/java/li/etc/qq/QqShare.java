/*
 * Sends a link share to QQ or Qzone through the Tencent client, with a listener that ignores the
 * outcome. Both methods fill a Bundle with title, summary, target URL, app name and image, then
 * hand it to the client along with the activity, so tencent and activity must be set first. The
 * returned boolean only says whether a client was present, not whether sharing worked.
 */
package li.etc.qq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public final class QqShare {

    public Tencent tencent;

    public Activity activity;

    private IUiListener listener;

    public QqShare() {
        this.listener = new QqShareListener(this);
    }

    public final boolean shareToQq(String title, String summary, String targetUrl, String appName, String imageUrl) {
        boolean success = true;
        if (tencent == null) {
            success = false;
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", targetUrl);
            // For QQ the image key is left out when empty.
            if (!TextUtils.isEmpty(imageUrl)) {
                params.putString("imageUrl", imageUrl);
            }
            params.putString("appName", appName);
            tencent.shareToQQ(activity, params, listener);
        }
        return success;
    }

    public final boolean shareToQzone(String title, String summary, String targetUrl, String appName, String imageUrl) {
        boolean success = true;
        if (tencent == null) {
            success = false;
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", targetUrl);
            // Qzone always gets a one-element list, even when imageUrl is null or empty.
            ArrayList<String> images = new ArrayList<String>();
            images.add(imageUrl);
            params.putStringArrayList("imageUrl", images);
            params.putString("appName", appName);
            tencent.shareToQzone(activity, params, listener);
        }
        return success;
    }
}
