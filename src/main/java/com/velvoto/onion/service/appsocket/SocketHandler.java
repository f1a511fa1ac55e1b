/*
 * A socket handler that gets its server address over HTTP before it opens the socket. Message 1001
 * and the reconnect hook both call connect(), which asks v1/ws/server for an address and passes
 * the last known one if there is one. SocketConnectCallback then opens the socket or schedules the
 * next 1001. Incoming frames go to a TextIgnoringDispatcher.
 */
package com.velvoto.onion.service.appsocket;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.BaseSocketHandler;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public final class SocketHandler extends BaseSocketHandler {
    @Override
    protected final SocketMessageDispatcher createDispatcher() {
        return new TextIgnoringDispatcher(this);
    }

    @Override
    protected final void reconnect() {
        connect();
    }

    /**
     * Counts failures since the last success. SocketConnectCallback raises it and resets it to 0.
     */
    int retryCount;

    public SocketHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1001:
                // request the websocket server address
                connect();
                break;
        }
    }

    private void connect() {
        // Cancels any scheduled retry so that a direct call and a queued 1001 don't both send a
        // request.
        removeMessages(1001);

        final RequestParams requestParams = new RequestParams();

        if (!TextUtils.isEmpty(websocket)) {
            requestParams.addStringParam("websocket", websocket);
        }

        HttpClient.getWithParams(ApiUrls.getUrl("v1/ws/server"), requestParams, new SocketConnectCallback(this));
    }
}
