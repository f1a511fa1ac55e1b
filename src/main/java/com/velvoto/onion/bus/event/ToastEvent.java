/*
 * Event value object carrying message text and an int gravity, with a text-only constructor for
 * the default.
 */
package com.velvoto.onion.bus.event;

public final class ToastEvent {
    public String text;
    public int gravity;

    public ToastEvent(String text, int gravity) {
        this.text = text;
        this.gravity = gravity;
    }

    /**
     * The text-only constructor leaves gravity at its default value 0.
     */
    public ToastEvent(String text){
        this.text = text;
    }
}
