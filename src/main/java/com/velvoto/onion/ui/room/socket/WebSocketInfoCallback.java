/*
 * Receives the reply to the reconnect request made by WebSocketHandler.reconnect and, on success,
 * writes the returned websocket value into that handler's field. A failure reported through
 * onResult changes nothing, and getBeanClass tells the base class to parse WebsocketConfig.
 */
package com.velvoto.onion.ui.room.socket;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.WebsocketConfig;

/**
 * 重连接口返回
 */
final class WebSocketInfoCallback extends BeanApiCallback<WebsocketConfig> {
    final WebSocketHandler socketHandler;

    WebSocketInfoCallback(WebSocketHandler webSocketHandler) {
        socketHandler = webSocketHandler;
    }

    @Override
    public final void onSuccess(WebsocketConfig result) {
        socketHandler.websocket = result.getWebsocket();
    }

    @Override
    public final void onResult(ApiResult e) {

    }

    @Override
    public final Class<WebsocketConfig> getBeanClass() {
        return WebsocketConfig.class;
    }
}
