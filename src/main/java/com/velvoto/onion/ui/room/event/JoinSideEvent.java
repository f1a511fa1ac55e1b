/*
 * Holds a side string and whether it was confirmed. Both fields are public and can change after
 * posting.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Bus payload pairing a standpoint with its confirmed flag, stored as given.
 */
public final class JoinSideEvent {
    public String standpoint;
    public boolean confirmed;

    public JoinSideEvent(String standpoint, boolean confirmed) {
        this.standpoint = standpoint;
        this.confirmed = confirmed;
    }
}
