// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.BaseMediaObject), which no registry serves:
// the fields shared by every object a Weibo share carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
