/*
 * Bean describing a gift by uuid, name, integer price, thumbnail image path and a bundle string;
 * getUuid overrides UuidBean with this class's own field.
 */
package com.velvoto.onion.model;

import com.velvoto.onion.model.session.UuidBean;

public class Gift extends UuidBean {
    private String uuid;
    private String name;
    /**
     * A whole number held as an int; no unit or range is enforced here.
     */
    private int price;
    private String thumbImg;
    private String bundle;

    @Override
    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getThumb_img() {
        return thumbImg;
    }

    /**
     * Stores the path under the thumb_img property name.
     */
    public void setThumb_img(String urlPath) {
        thumbImg = urlPath;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }
}
