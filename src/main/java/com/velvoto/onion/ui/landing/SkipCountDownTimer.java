/*
 * Drives the launch ad's skip countdown at the interval LaunchAdActivity passes in; each tick
 * relabels the remaining seconds, and expiry sets the label to zero and closes the ad.
 */
package com.velvoto.onion.ui.landing;

import android.os.CountDownTimer;

final class SkipCountDownTimer extends CountDownTimer {
    final LaunchAdActivity activity;

    public SkipCountDownTimer(LaunchAdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.updateCountdown(millisUntilFinished);
    }

    @Override
    public final void onFinish() {
        activity.updateCountdown(0);
        activity.finish();
    }
}
