// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.BaseResponse), which no registry serves:
// Weibo's answer to a share; errCode 0 is success.
package com.sina.weibo.sdk.api.share;

/**
 * Lacks the SDK's errMsg.
 */
public class BaseResponse {
    public int errCode;
}
