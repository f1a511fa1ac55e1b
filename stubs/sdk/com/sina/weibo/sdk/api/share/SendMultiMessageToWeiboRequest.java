// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest), which no
// registry serves: a share request of several objects.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
