/*
 * Shows the remaining seconds on a ResendButton while a countdown runs. On finish it cancels the
 * countdown, hides the button and notifies its finishListener if one is set.
 */
package com.velvoto.onion.view.widget;

import android.view.View;

import com.velvoto.onion.App;
import com.velvoto.onion.R;

final class ResendButtonCountdownListener implements CountdownCallback {
    private final ResendButton resendButton;

    ResendButtonCountdownListener(ResendButton resendButton) {
        this.resendButton = resendButton;
    }

    @Override
    public void onTick(long millis) {
        // Integer division truncates: 2999 ms shows 2, and the last second before finish shows 0.
        long seconds = millis / 1000;
        String text = String.format(App.getContext().getResources().getString(R.string.resend_format), seconds);
        resendButton.setText(text);
    }

    @Override
    public void onFinish() {
        resendButton.cancelCountDown();

        // 隐藏
        resendButton.setVisibility(View.GONE);

        // 回调
        if (resendButton.finishListener != null) {
            resendButton.finishListener.onComplete();
        }
    }
}
