// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.WeiboAuthListener), which no registry serves:
// the listener through which a Weibo sign-in answers.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
