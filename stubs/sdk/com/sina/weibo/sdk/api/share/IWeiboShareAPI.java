// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.IWeiboShareAPI), which no registry
// serves: the app's handle on Weibo sharing. WeiboShareSDK makes the one implementation.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, BaseRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
