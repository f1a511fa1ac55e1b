/*
 * Feeds timer ticks into SessionTimerView: each tick formats the milliseconds into timeText and
 * redraws the view. In timeMode 1, a tick of zero or less also stops the timer.
 */
package com.velvoto.onion.view.widget;

import com.velvoto.onion.util.AppUtils;

final class SessionTimerCallback implements TimerCallback {
    private final SessionTimerView sessionTimerView;

    SessionTimerCallback(SessionTimerView sessionTimerView) {
        this.sessionTimerView = sessionTimerView;
    }

    @Override
    public void onTick(long millis) {
        // 时间耗尽时停止计时
        if (millis <= 0 && sessionTimerView.timeMode == 1) {
            sessionTimerView.stopTimer();
        }

        sessionTimerView.timeText = AppUtils.formatDuration(millis);
        sessionTimerView.invalidate();
    }
}
