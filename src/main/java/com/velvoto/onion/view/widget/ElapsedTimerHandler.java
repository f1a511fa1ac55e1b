/*
 * Counts up from a start timestamp on ServerClock. It ticks the weakly held TimerCallback every
 * second with the elapsed milliseconds, until the callback is collected or start is called again.
 */
package com.velvoto.onion.view.widget;

import android.os.Message;
import android.os.SystemClock;

import com.velvoto.onion.util.ServerClock;

final class ElapsedTimerHandler extends TimerHandler {
    private long startTime;

    public ElapsedTimerHandler(TimerCallback callback) {
        super(callback);
    }

    @Override
    public void start(long startTime) {
        removeCallbacksAndMessages(null);
        this.startTime = startTime;
        // A negative start only stores the value and cancels ticks.
        if (startTime >= 0) {
            sendEmptyMessage(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        TimerCallback callback = callbackRef.get();
        if (callback == null) {
            return;
        }

        long elapsedTime = ServerClock.getCurrentTimeMillis() - startTime;

        // tick
        long start = SystemClock.elapsedRealtime();
        // A start time still in the future reports 0 rather than a negative value.
        callback.onTick(elapsedTime < 0 ? 0L : elapsedTime);
        // next
        long delay = start + interval - SystemClock.elapsedRealtime();
        while (delay < 0) {
            delay += interval;
        }
        sendEmptyMessageDelayed(0, delay);
    }
}
