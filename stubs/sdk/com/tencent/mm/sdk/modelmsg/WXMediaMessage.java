// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg.WXMediaMessage), which no registry
// serves: the message a share request carries.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
