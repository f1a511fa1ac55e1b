/*
 * Adds percentage labels to VoteProgressBar. Each label sits inside its bar in white when it fits
 * with a radius of space on each side; otherwise it sits outside the bar's rounded end in that
 * side's colour. Text size comes from the voteTextSize attribute, falling back to 8sp when the
 * attribute is missing or zero.
 */
package com.velvoto.onion.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.velvoto.onion.R;

public class VoteTextProgressBar extends VoteProgressBar {
    private TextPaint redTextPaint;
    private TextPaint blueTextPaint;
    private TextPaint whiteTextPaint;

    private float textBaseline;

    public VoteTextProgressBar(Context context) {
        super(context);
    }

    public VoteTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VoteTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final void init(Context context, final AttributeSet attrs) {
        super.init(context, attrs);

        float defaultTextSizeInSp = 8f;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTextSizeInSp, context.getResources().getDisplayMetrics());

        if (attrs == null) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTextSizeInSp, context.getResources().getDisplayMetrics());
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoteProgressBar);
            // Read from the VoteProgressBar styleable. A value of 0 means unset and falls back to
            // 8sp.
            textSize = a.getDimension(R.styleable.VoteProgressBar_voteTextSize, 0);
            a.recycle();

            if (textSize == 0) {
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTextSizeInSp, context.getResources().getDisplayMetrics());
            }
        }

        redTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        redTextPaint.setColor(context.getResources().getColor(R.color.red_text_color));
        redTextPaint.setTextSize(textSize);

        blueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        blueTextPaint.setColor(context.getResources().getColor(R.color.blue_text_color));
        blueTextPaint.setTextSize(textSize);

        whiteTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(context.getResources().getColor(R.color.white));
        whiteTextPaint.setTextSize(textSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Runs after super.onSizeChanged has stored viewHeight. viewHeight / 2 is integer
        // division, so a height of 21 gives 10; the negative half of ascent plus descent is then
        // subtracted, which moves the baseline down to centre the text.
        textBaseline = viewHeight / 2 - (redTextPaint.descent() + redTextPaint.ascent()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars are drawn first so the labels land on top of them.
        super.onDraw(canvas);

        float radius = viewHeight / 2f;

        if (leftProgressWidth > 0) {
            // The left label shows percent times 100 through the percent_format resource. The
            // right label uses the remaining share.
            String leftPercentText = getContext().getString(R.string.percent_format, percent * 100);
            float leftMeasureTextWidth = redTextPaint.measureText(leftPercentText);
            // For example, width 200, height 20 and percent 0.3 give radius 10 and left width 30.
            // A 15-pixel label needs 35, so it is drawn in red at x 45 and ends at 60, one radius
            // short of the bar's left end at 70.
            if (leftMeasureTextWidth + radius * 2 > leftProgressWidth) {
                canvas.drawText(
                    leftPercentText,
                    viewWidth / 2f - leftProgressWidth - radius - leftMeasureTextWidth,
                    textBaseline,
                    redTextPaint
                );
            } else {
                canvas.drawText(
                    leftPercentText,
                    viewWidth / 2f - leftProgressWidth + radius,
                    textBaseline,
                    whiteTextPaint
                );
            }
        }

        if (rightProgressWidth > 0) {
            String rightPercentText = getContext().getString(R.string.percent_format, Math.abs(1 - percent) * 100);
            float rightMeasureTextWidth = blueTextPaint.measureText(rightPercentText);
            // With the same numbers the right width is 70, so the label fits. It is drawn in white
            // at x 145 and ends at 160, one radius inside the bar's end at 170.
            if (rightMeasureTextWidth + radius * 2 > rightProgressWidth) {
                canvas.drawText(
                    rightPercentText,
                    viewWidth / 2f + rightProgressWidth + radius,
                    textBaseline,
                    blueTextPaint
                );
            } else {
                canvas.drawText(
                    rightPercentText,
                    viewWidth / 2f + rightProgressWidth - radius - rightMeasureTextWidth,
                    textBaseline,
                    whiteTextPaint
                );
            }
        }
    }
}
