package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying one content string; null is not rejected here.
 */
public final class ContentEvent {
    public String content;

    public ContentEvent(String content) {
        this.content = content;
    }
}
