/*
 * Text view that, when started, shows itself and runs a three-second countdown on a
 * CountdownHandler. Its ticks go to a listener object that receives this button. The deadline is
 * kept in uptime milliseconds. Queued countdown messages are removed on cancel and when the view
 * leaves the window. A completion listener is kept in a package-visible field.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class ResendButton extends TextView {
    /**
     * Uptime in milliseconds at which the countdown ends; -1 until the first start.
     */
    long deadline = -1;

    private CountdownHandler countDownTimer;

    /**
     * A field initializer, so it is set before initTimer passes it to the handler in every
     * constructor.
     */
    private CountdownCallback timerCallback = new ResendButtonCountdownListener(this);
    OnCompleteListener finishListener;

    public ResendButton(Context context) {
        super(context);
        initTimer();
    }

    public ResendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimer();
    }

    public ResendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimer();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ResendButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTimer();
    }

    private void initTimer() {
        countDownTimer = new CountdownHandler(timerCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    /**
     * 开始倒记时
     */
    public final void startCountDown() {
        setVisibility(VISIBLE);

        // Uptime, not wall-clock time, so clock changes do not move the deadline; each start
        // replaces the previous deadline. The value passed to start is 3000 ms less the time
        // between the two clock reads.
        deadline = SystemClock.uptimeMillis() + 3000L;

        if (deadline > 0) {
            countDownTimer.start(deadline - SystemClock.uptimeMillis());
        }
    }

    /**
     * 取消倒记时
     */
    public final void cancelCountDown() {
        // Drops every queued message and callback on the handler; the deadline and the visibility
        // stay as they are.
        countDownTimer.removeCallbacksAndMessages(null);
    }

    /**
     * 监听完成记时倒计
     *
     * @param listener 监听器
     */
    public void setFinishCountDownListener(OnCompleteListener listener) {
        this.finishListener = listener;
    }
}
