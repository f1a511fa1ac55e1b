/*
 * Turns connectivity broadcasts into bus events, and posts a NetworkChangeEvent only when network
 * availability changes between two broadcasts.
 */
package com.velvoto.onion.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.NetworkChangeEvent;
import com.velvoto.onion.util.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Last state this receiver instance reported. It starts false, so the first broadcast posts an
     * event only if the network is up.
     */
    private boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean available = NetworkUtils.isNetworkAvailable();

        if (this.connected != available) {
            this.connected = available;
            EventBus.getBus().post(new NetworkChangeEvent(available));
        }
    }
}
