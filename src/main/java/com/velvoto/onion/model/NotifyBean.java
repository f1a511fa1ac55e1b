/*
 * Fastjson bean for one notification; snake_case accessors bind user_uuid and create_time. getUuid
 * overrides the UuidBean method, and NotifyListBean keys notifies by it and resolves user_uuid
 * against its user map.
 */
package com.velvoto.onion.model;

import com.velvoto.onion.model.session.UuidBean;

/**
 * One notification: its text, whether the sender's name is highlighted, when it was made, the
 * action a tap opens and the uuid of the user it is about.
 */
public class NotifyBean extends UuidBean {
    private String uuid;
    /**
     * Looked up in NotifyListBean.bind; a value missing from that page's users drops the
     * notification from the list.
     */
    private String userUuid;
    private String desc;
    private boolean highlight;
    /**
     * Raw long; no unit conversion here.
     */
    private long createTime;
    private String action;

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUser_uuid() {
        return userUuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.userUuid = user_uuid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public long getCreate_time() {
        return createTime;
    }

    public void setCreate_time(long create_time) {
        this.createTime = create_time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
