// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.BaseRequest), which no registry serves: a
// share request to Weibo.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
