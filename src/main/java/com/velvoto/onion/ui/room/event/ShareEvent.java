/*
 * Plain holder of a share request. The index is not checked against the codes below, so any other
 * value passes through unchanged.
 */
package com.velvoto.onion.ui.room.event;

/**
 * A session result to share: the share code (101 WeChat, 102 WeChat timeline, 103 Weibo, 104 QQ
 * Zone, 105 QQ), the session uuid and the share text.
 */
public final class ShareEvent {
    public int index;
    public String sessionUuid;
    public String title;

    public ShareEvent(int index, String sessionUuid, String title) {
        this.index = index;
        this.sessionUuid = sessionUuid;
        this.title = title;
    }
}
