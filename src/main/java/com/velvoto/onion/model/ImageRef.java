/*
 * Single-field fastjson bean; setImg_uuid binds the img_uuid key to imgUuid.
 */
package com.velvoto.onion.model;

/**
 * Answer to a photo upload: the uuid of the stored image.
 */
public class ImageRef {
    private String imgUuid;

    public String getImg_uuid() {
        return imgUuid;
    }

    public void setImg_uuid(String img_uuid) {
        this.imgUuid = img_uuid;
    }
}
