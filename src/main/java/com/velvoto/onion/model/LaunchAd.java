/*
 * Fastjson bean with snake_case accessors (getImg_url, isAllow_skip) that bind img_url and
 * allow_skip to camelCase fields.
 */
package com.velvoto.onion.model;

/**
 * Launch ad from AppConfig's launch_ad; duration is in milliseconds.
 */
public class LaunchAd {
    private String imgUrl;
    private String action;
    /**
     * Stored unchanged; a zero or negative value is not rejected here.
     */
    private long duration;
    /**
     * Defaults to false when the key is absent.
     */
    private boolean allowSkip;

    public String getImg_url() {
        return imgUrl;
    }

    public void setImg_url(String img_url) {
        this.imgUrl = img_url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isAllow_skip() {
        return allowSkip;
    }

    public void setAllow_skip(boolean allow_skip) {
        this.allowSkip = allow_skip;
    }
}
