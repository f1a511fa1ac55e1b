package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying one name string, stored as given, null allowed.
 */
public final class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
    }
}
