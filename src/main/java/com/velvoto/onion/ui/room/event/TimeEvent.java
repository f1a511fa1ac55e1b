package com.velvoto.onion.ui.room.event;

/**
 * Bus payload holding one long timestamp, stored exactly as given.
 */
public final class TimeEvent {
    public long timestamp;

    public TimeEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
