// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.WeiboMessage), which no registry serves: a
// single-object Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
