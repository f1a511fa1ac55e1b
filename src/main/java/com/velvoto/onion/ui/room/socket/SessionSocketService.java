/*
 * Runs a start-only service (onBind returns null) that owns a WebSocketHandler on its own
 * HandlerThread and forwards event-bus events to it. onCreate builds the thread and handler before
 * registering on the bus, so the subscriber methods find socketHandler set. onDestroy unregisters
 * first and then clears the handler's queue. start and stop go through the application context, so
 * callers need no Context of their own.
 */
package com.velvoto.onion.ui.room.socket;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.App;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.NetworkChangeEvent;
import com.velvoto.onion.ui.room.event.ConnectSocketEvent;
import com.velvoto.onion.ui.room.event.SocketUrlEvent;

/**
 * 会话的WebSocket链接
 */
public class SessionSocketService extends Service {
    private WebSocketHandler socketHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("SessionWebSocketService");
        handlerThread.start();
        socketHandler = new WebSocketHandler(handlerThread.getLooper());
        // Paired with the unregister call in onDestroy; the three @Subscribe methods below receive events
        // only between the two.
        EventBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getBus().unregister(this);
        // Drops every pending callback and message, so the two messages queued next are the only
        // ones left for the handler thread, which runs them after onDestroy returns.
        socketHandler.removeCallbacksAndMessages(null);
        socketHandler.sendEmptyMessage(7);
        socketHandler.sendEmptyMessage(8);
        super.onDestroy();
    }

    public static void start() {
        App.getContext().startService(new Intent(App.getContext(), SessionSocketService.class));
    }

    public static void stop() {
        App.getContext().stopService(new Intent(App.getContext(), SessionSocketService.class));
    }

    @Subscribe
    public void connectToSocketEvent(ConnectSocketEvent event) {
        if (socketHandler != null) {
            // The url travels as the message object, so the connection work runs on the handler
            // thread rather than on the thread that posted the event.
            socketHandler.sendMessage(socketHandler.obtainMessage(1, event.url));
        }
    }

    @Subscribe
    public void updateSocketUrl(SocketUrlEvent event) {
        if (socketHandler != null) {
            socketHandler.setSocketUrl(event.url);
        }
    }

    @Subscribe
    public void networkChange(NetworkChangeEvent event) {
        // Only a network becoming available queues message 3; a loss is ignored here.
        if (event.available) {
            if (socketHandler != null) {
                socketHandler.sendEmptyMessage(3);
            }
        }
    }
}
