/*
 * Wraps a single string so it can travel as its own event type.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying one standpoint string, stored as given, null allowed.
 */
public final class OpenGiftDialogEvent {
    public String standpoint;

    public OpenGiftDialogEvent(String standpoint) {
        this.standpoint = standpoint;
    }
}
