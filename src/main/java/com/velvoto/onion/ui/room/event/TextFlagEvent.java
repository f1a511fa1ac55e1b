package com.velvoto.onion.ui.room.event;

/**
 * Bus payload pairing a text with its selected flag, stored as given.
 */
public final class TextFlagEvent {
    public String text;
    public boolean selected;

    public TextFlagEvent(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }
}
