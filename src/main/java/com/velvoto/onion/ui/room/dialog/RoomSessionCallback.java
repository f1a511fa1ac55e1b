/*
 * Declares one callback, onClose, which takes no arguments and returns nothing.
 */
package com.velvoto.onion.ui.room.dialog;

public interface RoomSessionCallback {
    void onClose();
}
