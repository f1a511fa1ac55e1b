/*
 * Plain mutable bean holding an action string and a title string, each with a getter and setter.
 */
package com.velvoto.onion.model;

public final class ActionTitle {
    private String action;
    private String title;

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
