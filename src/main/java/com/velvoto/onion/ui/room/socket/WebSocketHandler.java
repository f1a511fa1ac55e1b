package com.velvoto.onion.ui.room.socket;

import android.os.Looper;

import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.LooperHandler;
import com.velvoto.onion.service.appsocket.SocketMessageDispatcher;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

/**
 * 房间Socket控制逻辑
 */
public final class WebSocketHandler extends LooperHandler {

    public WebSocketHandler(Looper looper) {
        super(looper);
    }

    @Override
    protected final SocketMessageDispatcher createSocket() {
        return new SocketMessageDispatcher();
    }

    /**
     * The reconnect request is sent, then the socket is rebuilt from whatever websocketUrl holds
     * at that moment.
     */
    @Override
    protected final void requestReconnect() {
        RequestParams params = new RequestParams();
        params.addStringParam("websocket", websocketUrl);
        // WebSocketInfoCallback overwrites websocketUrl when this request succeeds.
        HttpClient.post2(ApiUrls.toApiUrl("v1/ws/reconnect"), params, new WebSocketInfoCallback(this));
        disconnect();
        connect(websocketUrl);
    }

}
