/*
 * Counts down to an absolute deadline measured against ServerClock.getCurrentTimeMillis(), ticking
 * the weakly held TimerCallback about once per second with the milliseconds left and finally with
 * 0. SystemClock.elapsedRealtime is used only to subtract how long the callback took from the next
 * delay.
 */
package com.velvoto.onion.view.widget;

import android.os.Message;
import android.os.SystemClock;

import com.velvoto.onion.util.ServerClock;

final class DeadlineTimerHandler extends TimerHandler {
    private long deadline;

    public DeadlineTimerHandler(TimerCallback callback) {
        super(callback);
    }

    @Override
    public void start(long time) {
        removeCallbacksAndMessages(null);
        // A non-positive time only cancels pending ticks. A deadline already past reports 0 once
        // without starting the loop.
        if (time > 0) {
            final long left = time - ServerClock.getCurrentTimeMillis();
            if (left <= 0L) {
                TimerCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onTick(0);
                }
            } else {
                deadline = time;
                sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (this) {
            TimerCallback callback = callbackRef.get();
            if (callback == null) {
                // The callback was collected, so this returns without reposting and the loop ends.
                return;
            }

            final long left = deadline - ServerClock.getCurrentTimeMillis();
            if (left <= 0L) {
                callback.onTick(0L);
            } else if (left < interval) {
                // Example: with 2500 ms left, ticks report 2500 and about 1500, then this waits
                // the last 500 ms before the final 0.
                sendEmptyMessageDelayed(0, left);
            } else {
                // tick
                long start = SystemClock.elapsedRealtime();
                callback.onTick(left);
                // next
                long delay = start + interval - SystemClock.elapsedRealtime();
                while (delay < 0) {
                    delay += interval;
                }
                sendEmptyMessageDelayed(0, delay);
            }
        }
    }
}
