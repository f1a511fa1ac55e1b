/*
 * Draws a centred time string, white over a translucent dark outline, starting as 00:00. A
 * handler-based timer drives it: mode 0 gives startTimeMillis to an ElapsedTimerHandler, and any
 * other mode gives endTimeMillis to a DeadlineTimerHandler. Both report to the one
 * SessionTimerCallback built with this view. Each start replaces the previous handler, and the
 * timer is stopped when the view leaves its window.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velvoto.onion.R;

public class SessionTimerView extends View {
    /**
     * Package-private, so other classes in this package can read it. It decides both which time
     * field is stored and which handler type is created.
     */
    int timeMode = 0;

    long endTimeMillis;

    /**
     * The value -1 keeps mode 0 from starting until a positive start time is set. endTimeMillis
     * defaults to 0, which has the same effect in the other modes.
     */
    private long startTimeMillis = -1L;

    String timeText;
    private float textBaseline;

    private TextPaint fillPaint;// 填充的画笔
    private TextPaint strokePaint;// 描边的画笔

    private int timerHeight;

    private TimerHandler timer;
    private TimerCallback timerCallback = new SessionTimerCallback(this);

    public SessionTimerView(Context context) {
        super(context);
        init(context);
    }

    public SessionTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SessionTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SessionTimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics());

        // 设置描边宽度
        float strokeWidth = context.getResources().getDisplayMetrics().density * 2 + 0.5f;

        fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(context.getResources().getColor(R.color.white));
        fillPaint.setTextSize(textSize);

        // Uses the same text size as the fill, so the outline traces the same glyphs. For example,
        // density 3 gives a 6.5-pixel stroke; the fill drawn over it covers the inner half and
        // leaves a rim around each glyph.
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setTextSize(textSize);
        strokePaint.setColor(context.getResources().getColor(R.color.fade_black_50));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        Paint.FontMetrics fontMetrics = fillPaint.getFontMetrics();
        // Full line height from the top and bottom font metrics. It is used as the height when the
        // parent gives an AT_MOST limit.
        timerHeight = (int) Math.abs(fontMetrics.top - fontMetrics.bottom);

        // Negative, because ascent is negative. Subtracting it from half the height centres the
        // text vertically: for example, ascent -22 and descent 6 give -8, so the baseline sits 8
        // pixels below the centre.
        textBaseline = (fillPaint.descent() + fillPaint.ascent()) / 2;

        timeText = "00:00";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int desireWidth, desireHeight;

        // Width takes everything the parent offers, even under AT_MOST, while height shrinks to
        // one text line under AT_MOST.
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                desireWidth = widthSpecSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                desireWidth = getSuggestedMinimumWidth();
                break;
            default:
                desireWidth = 0;
                break;
        }

        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
                desireHeight = timerHeight;
                break;
            case MeasureSpec.EXACTLY:
                desireHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                desireHeight = getSuggestedMinimumHeight();
                break;
            default:
                desireHeight = 0;
                break;
        }

        setMeasuredDimension(desireWidth, desireHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(timeText)) {
            float measureTextWidth = fillPaint.measureText(timeText);

            // Draws the outline first and the fill on top, both at the same position centred using
            // the fill paint's text width.
            canvas.drawText(timeText, (getMeasuredWidth() - measureTextWidth) / 2, getMeasuredHeight() / 2 - textBaseline, strokePaint);
            canvas.drawText(timeText, (getMeasuredWidth() - measureTextWidth) / 2, getMeasuredHeight() / 2 - textBaseline, fillPaint);
        }
    }

    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Mode 0 stores the value in startTimeMillis, and any other mode stores it in endTimeMillis.
     * The mode must be set before this call.
     */
    public final void setTimeAndStart(long timeInMillis) {
        if (timeMode == 0) {
            startTimeMillis = timeInMillis;
        } else {
            endTimeMillis = timeInMillis;
        }

        startTimer();
    }

    public final void startTimer() {
        // stopTimer always leaves timer null, so the check below always builds a new handler of
        // the current mode's type.
        stopTimer();

        if (timer == null) {
            if (timeMode == 0) {
                timer = new ElapsedTimerHandler(timerCallback);
            } else {
                timer = new DeadlineTimerHandler(timerCallback);
            }
        }

        if (timeMode == 0) {
            // With a non-positive time, start is never called on the new handler.
            if (startTimeMillis > 0) {
                timer.start(startTimeMillis);
            }
        } else {
            if (endTimeMillis > 0) {
                timer.start(endTimeMillis);
            }
        }
    }

    public final void stopTimer() {
        if (timer != null) {
            // Drops every pending callback and message on the handler, then releases it. With no
            // timer this does nothing.
            timer.removeCallbacksAndMessages(null);
            timer = null;
        }
    }
}
