package com.velvoto.onion.ui.room.event;

/**
 * Bus payload of three strings; their meaning comes from poster and subscriber.
 */
public final class RoomTextEvent {
    public String first, second, third;

    public RoomTextEvent(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
