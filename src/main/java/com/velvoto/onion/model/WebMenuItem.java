/*
 * Plain mutable holder for one menu entry. Its fields are reached only through the getters and
 * setters, which do no checking, so a null title or action is stored and returned as given.
 */
package com.velvoto.onion.model;

/**
 * Bean for a menu entry: an int id, defaulting to 0, plus title and action strings.
 */
public class WebMenuItem {
    private int itemId;
    private String title;
    private String action;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
