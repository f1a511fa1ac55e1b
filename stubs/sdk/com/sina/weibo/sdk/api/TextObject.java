// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.TextObject), which no registry serves: the text
// of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
