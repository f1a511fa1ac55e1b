/*
 * Uses long so counts beyond the int range fit; negative values are not rejected.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Bus payload holding one long diamond count, stored exactly as given.
 */
public final class DiamondCountEvent {
    public long count;

    public DiamondCountEvent(long count) {
        this.count = count;
    }
}
