package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying one title string, stored as given, null allowed.
 */
public final class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
