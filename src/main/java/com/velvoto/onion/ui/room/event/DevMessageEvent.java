/*
 * Wraps one string in its own type so subscribers can tell it apart.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying one message string, stored as given, null allowed.
 */
public final class DevMessageEvent {
    public String text;

    public DevMessageEvent(String text) {
        this.text = text;
    }
}
