/*
 * Single-method callback contract for closing a room.
 */
package com.velvoto.onion.ui.room.callback;

public interface RoomCloseable {
    void close();
}
