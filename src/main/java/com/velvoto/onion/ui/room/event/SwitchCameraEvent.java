/*
 * Carries no data; a fresh instance is posted as the whole signal.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Marker event with no data; subscribers react to the type alone.
 */
public final class SwitchCameraEvent {

    public SwitchCameraEvent() {
    }
}
