// Stand-in for the Weibo SDK (com.sina.weibo.sdk.exception.WeiboException), which no registry
// serves: the error a failed sign-in reports. The stand-in never fails.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
