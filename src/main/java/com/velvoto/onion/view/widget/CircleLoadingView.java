/*
 * Draws a row of circleCount dots, each as tall as the view, spread so the first touches the left
 * edge and the last the right. Dots numbered up to filledCount use the full colour and the rest
 * use half alpha. Colour, count and delay can come from XML attributes. While the view is
 * attached, a RefreshRunnable built around this view is posted after delayMillis; it is removed
 * again on detach.
 */
package com.velvoto.onion.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velvoto.onion.R;

public class CircleLoadingView extends View {
    private Paint activePaint;
    private Paint inactivePaint;

    private Runnable refreshRunnable;

    int circleCount = 3;
    /**
     * Dots are numbered from 1, so -1 (or 0) leaves every dot in the half-alpha paint.
     */
    int filledCount = -1;
    long delayMillis = 300;

    public CircleLoadingView(Context context) {
        super(context);
        initView(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int color = Color.WHITE;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleLoadingView);
            // Indices follow R.styleable.CircleLoadingView: 0 is the color, 1 the dot count and
            // 2 the delay.
            color = typedArray.getColor(R.styleable.CircleLoadingView_circleColor, Color.WHITE);
            // 小球总个数
            circleCount = typedArray.getInt(R.styleable.CircleLoadingView_circleCount, 3);
            // 刷新的间隔时间（毫秒）
            delayMillis = typedArray.getInteger(R.styleable.CircleLoadingView_circleDelay, 300);
            typedArray.recycle();
        }

        activePaint.setColor(color);
        inactivePaint.setColor(color);
        inactivePaint.setAlpha(128);

        // With zero or fewer dots there is no runnable, so nothing is posted on attach.
        if (circleCount > 0) {
            refreshRunnable = new RefreshRunnable(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshRunnable != null) {
            getHandler().postDelayed(refreshRunnable, delayMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(refreshRunnable);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        float rad = height / 2f;
        float gap = 0;
        float x = 0;

        if (circleCount > 1) {
            // The gap splits the width left over after the dots; width 100, height 20 and 3 dots
            // give (100 - 60) / 2 = 20. A single dot gets no gap and sits at the left edge.
            gap = (width - (float) (height * circleCount)) / (circleCount - 1);
        }

        for (int i=1; i<circleCount+1; i++) {
            float centerX = x + rad;

            Paint paint = (i <= filledCount) ? activePaint : inactivePaint;
            canvas.drawCircle(centerX, rad, rad, paint);

            // The next left edge is this centre plus one radius and one gap; with the numbers
            // above, the centres fall at 10, 50 and 90, so the last dot ends at 100.
            x = rad + gap + centerX;
        }
    }
}
