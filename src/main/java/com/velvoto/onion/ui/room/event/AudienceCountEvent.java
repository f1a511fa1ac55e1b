/*
 * The field is public and mutable, so subscribers can read or overwrite it.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying a single int audience count, which is not range-checked.
 */
public final class AudienceCountEvent {
    public int count;

    public AudienceCountEvent(int count) {
        this.count = count;
    }
}
