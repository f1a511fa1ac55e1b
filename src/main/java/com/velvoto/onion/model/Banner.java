/*
 * Bean for a banner with an action, an image URL and its own uuid field, which backs its override
 * of getUuid from UuidBean.
 */
package com.velvoto.onion.model;

import com.velvoto.onion.model.session.UuidBean;

public class Banner extends UuidBean {
    private String action;
    private String imgUrl;

    private String uuid;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getImg_url() {
        return imgUrl;
    }

    /**
     * The setter name gives fastjson the img_url property name.
     */
    public void setImg_url(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
