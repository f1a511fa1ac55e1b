/*
 * Base for one-second timers. The callback is held weakly, so ticks stop once nothing else
 * references it.
 */
package com.velvoto.onion.view.widget;

import android.os.Handler;

import java.lang.ref.WeakReference;

abstract class TimerHandler extends Handler {
    protected final long interval = 1000L;
    protected final WeakReference<TimerCallback> callbackRef;

    public TimerHandler(TimerCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public abstract void start(long time);
}
