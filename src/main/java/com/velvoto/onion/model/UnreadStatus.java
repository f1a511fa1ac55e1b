/*
 * Single-flag fastjson bean; hasnew stays false when the answer omits it.
 */
package com.velvoto.onion.model;

/**
 * Answer to v1/notify/hasnew.
 */
public class UnreadStatus {
    private boolean hasnew;

    public boolean isHasnew() {
        return hasnew;
    }

    public void setHasnew(boolean hasnew) {
        this.hasnew = hasnew;
    }
}
