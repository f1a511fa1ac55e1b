/*
 * Subclasses SocketMessageDispatcher and overrides only handleText, so every other message type
 * keeps the parent's handling on the connection this dispatcher serves.
 */
package com.velvoto.onion.service.appsocket;

import com.alibaba.fastjson.JSONObject;

/**
 * Replaces handleText with a no-op, so type 13 text is never posted from this connection.
 */
final class TextIgnoringDispatcher extends SocketMessageDispatcher {
    final SocketHandler owner;

    TextIgnoringDispatcher(SocketHandler owner) {
        this.owner = owner;
    }

    // type 13 messages are not shown on this connection
    @Override
    protected final void handleText(JSONObject jsonObject) {

    }
}
