/*
 * Draws one line of outlined text by painting it twice, first with a stroke paint and then with a
 * fill paint of the same size, so the fill lies over an outline. init reads the colors, text size,
 * stroke width and gravity from XML and derives the text height and baseline offset once.
 * onMeasure and setText keep textWidth current, and onDraw uses it with the horizontal gravity to
 * place the text, and the baseline offset to center it vertically.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.velvoto.onion.R;

public class GiftCountView extends View {
    /**
     * Width of the current text under fillPaint; onMeasure and setText update it and onDraw reads
     * it.
     */
    private int textWidth;
    private int textHeight;

    private TextPaint strokePaint;
    private TextPaint fillPaint;
    /**
     * Initial text, drawn until setText replaces it.
     */
    private String text = "x234";
    /**
     * Half of descent plus ascent. Since ascent is negative, it is usually negative: ascent -30
     * and descent 8 give -11, so a center of 50 puts the baseline at 61.
     */
    private float baselineOffset;

    private int gravity = Gravity.CENTER;

    public GiftCountView(Context context) {
        super(context);
        init(context, null);
    }

    public GiftCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GiftCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftCountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int fillColor = 0xffffffff;
        int strokeColor = 0xff000000;

        // Text size and stroke width stay 0 pixels when their attributes are absent.
        float textSize = 0;
        float strokeSize = 0;

        fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GiftCountView);

            fillColor = a.getColor(R.styleable.GiftCountView_android_textColor, 0xffffffff);
            strokeColor = a.getColor(R.styleable.GiftCountView_giftStrokeColor, 0xff000000);

            textSize = a.getDimensionPixelSize(R.styleable.GiftCountView_android_textSize, 0);
            strokeSize = a.getDimensionPixelSize(R.styleable.GiftCountView_giftStrokeWidth, 0);

            gravity = a.getInt(R.styleable.GiftCountView_android_gravity, Gravity.CENTER);

            a.recycle();
        }

        fillPaint.setColor(fillColor);
        fillPaint.setTextSize(textSize);

        strokePaint.setColor(strokeColor);
        strokePaint.setTextSize(textSize);
        strokePaint.setStrokeWidth(strokeSize);

        // The top-to-bottom span includes the font's space above and below the glyphs. It is taken
        // once here, so textHeight and baselineOffset do not follow later changes to the paints.
        FontMetrics fontMetrics = fillPaint.getFontMetrics();
        textHeight = (int) Math.abs(fontMetrics.top - fontMetrics.bottom);
        baselineOffset = (fillPaint.descent() + fillPaint.ascent()) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        textWidth = measureTextWidth();

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = textWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                width = getSuggestedMinimumWidth();
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = textHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = getSuggestedMinimumHeight();
                break;
        }

        setMeasuredDimension(width, height);
    }

    private int measureTextWidth(){
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            return (int) fillPaint.measureText(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (! TextUtils.isEmpty(text)) {
            float drawX;

            // Only an exact LEFT or RIGHT aligns to a side; every other value, including START and
            // END, centers.
            int horizontalGravity = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;

            if (horizontalGravity == Gravity.LEFT) {
                drawX = getPaddingLeft();
            } else if (horizontalGravity == Gravity.RIGHT) {
                drawX = getWidth() - textWidth - getPaddingRight();
            } else {
                // Centering does not use padding: width 200 and text width 80 start the text at
                // 60.
                drawX = (getWidth() - textWidth) / 2f;
            }

            // The stroke is drawn first so the fill covers the inner half of the outline. The
            // integer division gives a center of 22 for a height of 45.
            canvas.drawText(text, drawX, (getMeasuredHeight() / 2) - baselineOffset, strokePaint);
            canvas.drawText(text, drawX, (getMeasuredHeight() / 2) - baselineOffset, fillPaint);
        }
    }

    /**
     * Recomputes the width here because onMeasure may not run again. Only invalidate is called, so
     * the measured size changes at the next measure pass.
     */
    public void setText(String text) {
        this.text = text;
        textWidth = measureTextWidth();
        invalidate();
    }
}
