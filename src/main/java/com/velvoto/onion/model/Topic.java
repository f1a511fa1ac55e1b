/*
 * Fastjson bean; snake_case accessors bind session_uuid and connect_price. getUuid overrides the
 * UuidBean method, and FeedResponse keys its topics by it.
 */
package com.velvoto.onion.model;

import com.velvoto.onion.model.session.UuidBean;

/**
 * A room topic. Mode "cp" is a couple room; any other mode is a pk battle.
 */
public class Topic extends UuidBean {
    private String uuid;
    /**
     * FeedResponse.bind looks this up in its session map; a null or unknown value leaves the entry
     * without a session.
     */
    private String sessionUuid;
    /**
     * Plain string; nothing here checks or interprets it.
     */
    private String mode;
    private String title;
    /**
     * Plain int, with no range check in the setter.
     */
    private int connectPrice;

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSession_uuid() {
        return sessionUuid;
    }

    public void setSession_uuid(String session_uuid) {
        this.sessionUuid = session_uuid;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getConnect_price() {
        return connectPrice;
    }

    public void setConnect_price(int connect_price) {
        this.connectPrice = connect_price;
    }
}
