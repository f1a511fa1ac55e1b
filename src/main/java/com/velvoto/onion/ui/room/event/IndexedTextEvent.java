/*
 * Bus event pairing an int index with a text string.
 */
package com.velvoto.onion.ui.room.event;

public final class IndexedTextEvent {
    public int index;
    public String text;

    public IndexedTextEvent(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
