package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying a key and value string pair, with no checks.
 */
public final class TextPairEvent {
    public String key, value;

    public TextPairEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
