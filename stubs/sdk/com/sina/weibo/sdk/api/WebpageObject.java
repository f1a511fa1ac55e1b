// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.WebpageObject), which no registry serves: the
// web page of a Weibo share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
