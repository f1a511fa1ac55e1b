/*
 * Posting a new instance is the whole signal; it carries no state.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Marker event without fields; subscribers react to the type alone.
 */
public final class LoadLikersEvent {
    public LoadLikersEvent() {

    }
}
