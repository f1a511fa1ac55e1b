package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying a single int position, which is not range-checked.
 */
public final class PositionEvent {
    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
