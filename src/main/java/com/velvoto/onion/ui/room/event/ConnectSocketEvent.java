/*
 * A typed wrapper for one url string; the public field may change after construction.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying one socket url string; null is not rejected here.
 */
public final class ConnectSocketEvent {
    public String url;

    public ConnectSocketEvent(String url) {
        this.url = url;
    }
}
