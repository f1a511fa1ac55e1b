package com.velvoto.onion.ui.room.socket;

import android.os.Looper;

import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.BaseSocketHandler;
import com.velvoto.onion.service.appsocket.SocketMessageDispatcher;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

/**
 * 房间Socket控制逻辑
 */
public final class WebSocketHandler extends BaseSocketHandler {

    public WebSocketHandler(Looper looper) {
        super(looper);
    }

    @Override
    protected final SocketMessageDispatcher createDispatcher() {
        return new SocketMessageDispatcher();
    }

    /**
     * The reconnect request is sent, then the socket is rebuilt from whatever websocket holds
     * at that moment.
     */
    @Override
    protected final void reconnect() {
        RequestParams params = new RequestParams();
        params.addStringParam("websocket", websocket);
        // WebSocketInfoCallback overwrites websocket when this request succeeds.
        HttpClient.postSync(ApiUrls.getUrl("v1/ws/reconnect"), params, new WebSocketInfoCallback(this));
        resetConnection();
        openWebSocket(websocket);
    }

}
