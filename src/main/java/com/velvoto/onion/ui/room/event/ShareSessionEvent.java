/*
 * Holds an int index and a RoomSession reference as given; the session is not copied.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Carries a RoomSession together with the int index it applies to.
 */
public final class ShareSessionEvent {
    public int index;
    public RoomSession session;

    public ShareSessionEvent(int index, RoomSession session) {
        this.index = index;
        this.session = session;
    }
}
