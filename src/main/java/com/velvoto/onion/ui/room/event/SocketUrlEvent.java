/*
 * Same shape as ConnectSocketEvent but a distinct type, so the two can be told apart.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying one socket url string, stored as given, null allowed.
 */
public final class SocketUrlEvent {
    public String url;

    public SocketUrlEvent(String url) {
        this.url = url;
    }
}
