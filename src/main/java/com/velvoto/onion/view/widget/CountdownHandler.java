/*
 * Runs a countdown on this Handler's Looper by posting message 0 to itself. start fixes a deadline
 * on the elapsedRealtime clock. Each handled message then ticks and reposts, waits out a final
 * partial interval, or finishes. start and handleMessage both lock on this, so a restart cannot
 * interleave with a tick.
 */
package com.velvoto.onion.view.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

final class CountdownHandler extends Handler {
    private CountdownCallback callback;
    private long deadline;
    /**
     * Tick period in milliseconds; 100 unless the two-argument constructor sets another.
     */
    private long interval = 100L;

    public CountdownHandler(CountdownCallback callback) {
        this.callback = callback;
    }

    public CountdownHandler(long interval, CountdownCallback callback) {
        this.interval = interval;
        this.callback = callback;
    }

    public synchronized void start(long time) {
        // Drops any pending tick so a restart never runs two chains at once.
        removeCallbacksAndMessages(null);
        if (time <= 0L) {
            callback.onFinish();
        } else {
            deadline = SystemClock.elapsedRealtime() + time;
            sendEmptyMessage(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (this) {
            final long left = this.deadline - SystemClock.elapsedRealtime();
            if (left <= 0L) {
                this.callback.onFinish();
            } else if (left < this.interval) {
                // Sleeps exactly the remainder, so the next message lands on the deadline and
                // finishes.
                sendEmptyMessageDelayed(0, left);
            } else {
                long start = SystemClock.elapsedRealtime();
                // tick
                callback.onTick(left);
                // next
                long delay = start + this.interval - SystemClock.elapsedRealtime();
                // If onTick ran past the interval, whole periods are skipped: interval 100 and a
                // 250 ms callback give -150, then -50, then 50.
                while (delay < 0) {
                    delay += this.interval;
                }
                sendEmptyMessageDelayed(0, delay);
            }
        }
    }
}
