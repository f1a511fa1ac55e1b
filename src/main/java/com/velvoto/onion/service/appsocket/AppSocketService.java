/*
 * A started service that keeps the app socket's SocketHandler on its own HandlerThread while a
 * user is logged in. onCreate starts the thread and queues 1001 so the handler fetches the server
 * address. Bus events then become handler messages: outgoing text becomes 4 with the text as obj,
 * and a network that becomes available becomes 3. onDestroy unregisters from the bus, drops
 * pending messages and queues 7 and 8.
 */
package com.velvoto.onion.service.appsocket;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.App;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.NetworkChangeEvent;
import com.velvoto.onion.bus.event.SocketTextEvent;
import com.velvoto.onion.core.Session;

public class AppSocketService extends Service {
    /**
     * Counts service creations in this process so that each HandlerThread gets its own name; the
     * second onCreate names it AppWebSocketService2.
     */
    private static int instanceCount = 0;

    private SocketHandler socketHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void start() {
        if (Session.getInstance().isLoggedIn()) {
            App.getContext().startService(new Intent(App.getContext(), AppSocketService.class));
        }
    }

    /**
     * Stops the service whether or not a user is logged in.
     */
    public static void stop() {
        App.getContext().stopService(new Intent(App.getContext(), AppSocketService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instanceCount++;

        HandlerThread handlerThread = new HandlerThread("AppWebSocketService" + instanceCount);
        handlerThread.start();

        socketHandler = new SocketHandler(handlerThread.getLooper());
        socketHandler.sendEmptyMessage(1001);

        EventBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new bus events from reaching a handler that is about to be
        // cleared.
        EventBus.getBus().unregister(this);

        // Removing all pending messages, including any scheduled 1001 retry, leaves 7 and 8 as the
        // last messages queued by this service.
        socketHandler.removeCallbacksAndMessages(null);

        socketHandler.sendEmptyMessage(7);
        socketHandler.sendEmptyMessage(8);
        socketHandler = null;

        super.onDestroy();
    }

    @Subscribe
    public void sendMessageEvent(SocketTextEvent event) {
        // socketHandler is null once onDestroy has run, so later events are dropped.
        if (socketHandler != null) {
            Message message = socketHandler.obtainMessage(4, event.text);
            socketHandler.sendMessage(message);
        }
    }

    @Subscribe
    public void networkChange(NetworkChangeEvent event) {
        if (event.available && socketHandler != null) {
            socketHandler.sendEmptyMessage(3);
        }
    }
}
