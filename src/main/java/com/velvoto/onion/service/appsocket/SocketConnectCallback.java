/*
 * Receives the websocket config for SocketHandler. On success it resets the retry count, stores
 * the address, resets the connection and opens a new socket. On onResult it schedules another 1001
 * after getRetryDelay(retryCount).
 */
package com.velvoto.onion.service.appsocket;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.WebsocketConfig;

final class SocketConnectCallback extends BeanApiCallback<WebsocketConfig> {
    final SocketHandler owner;

    SocketConnectCallback(SocketHandler owner) {
        this.owner = owner;
    }

    @Override
    public final Class<WebsocketConfig> getBeanClass() {
        return WebsocketConfig.class;
    }

    @Override
    public final void onSuccess(WebsocketConfig websocketConfig) {
        owner.retryCount = 0;
        owner.websocket = websocketConfig.getWebsocket();
        owner.resetConnection();

        owner.openWebSocket(owner.websocket);
    }

    @Override
    public final void onResult(ApiResult result) {
        owner.retryCount++;
        // retryCount is raised before the delay is computed, so the first retry uses
        // getRetryDelay(1).
        owner.sendEmptyMessageDelayed(1001, SocketHandler.getRetryDelay(owner.retryCount));
    }
}
