/*
 * Bean holding one websocket string, null until setWebsocket is called.
 */
package com.velvoto.onion.model;

public class WebsocketConfig {
    private String websocket;

    public String getWebsocket() {
        return this.websocket;
    }

    public void setWebsocket(String websocket) {
        this.websocket = websocket;
    }
}
