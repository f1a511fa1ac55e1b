// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.ImageObject), which no registry serves: the
// image of a Weibo share.
package com.sina.weibo.sdk.api;

/**
 * Lacks the SDK's setImageObject(Bitmap).
 */
public class ImageObject extends BaseMediaObject {
    public byte[] imageData;
}
