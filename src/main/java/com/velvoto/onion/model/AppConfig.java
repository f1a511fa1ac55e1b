/*
 * Mutable bean for app configuration: version codes, an update URL and text, image URL patterns, a
 * launch ad and a gift promo. Its accessors use snake_case names, which fastjson's bean mapping
 * takes as property names, so setUpdate_url reads the update_url key.
 */
package com.velvoto.onion.model;

import java.util.List;

public class AppConfig {
    /**
     * Both version codes are plain ints; nothing in this class compares them with each other or
     * with the installed version.
     */
    private int latestVersionCode;
    private int leastVersionCode;
    private String updateUrl;
    private String updateContent;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<String> imageUrlPattern;
    private LaunchAd launchAd;
    private ActionTitle giftPopPromo;

    public String getUpdate_url() {
        return updateUrl;
    }

    public void setUpdate_url(String update_url) {
        this.updateUrl = update_url;
    }

    public String getUpdate_content() {
        return updateContent;
    }

    public void setUpdate_content(String update_content) {
        this.updateContent = update_content;
    }

    public List<String> getImage_url_pattern() {
        return imageUrlPattern;
    }

    public void setImage_url_pattern(List<String> image_url_pattern) {
        this.imageUrlPattern = image_url_pattern;
    }

    public int getLatest_version_code() {
        return latestVersionCode;
    }

    public void setLatest_version_code(int latest_version_code) {
        this.latestVersionCode = latest_version_code;
    }

    public int getLeast_version_code() {
        return leastVersionCode;
    }

    public void setLeast_version_code(int least_version_code) {
        this.leastVersionCode = least_version_code;
    }

    public LaunchAd getLaunch_ad() {
        return launchAd;
    }

    public void setLaunch_ad(LaunchAd launch_ad) {
        this.launchAd = launch_ad;
    }

    public ActionTitle getGift_pop_promo() {
        return giftPopPromo;
    }

    public void setGift_pop_promo(ActionTitle giftPopPromo) {
        this.giftPopPromo = giftPopPromo;
    }
}
