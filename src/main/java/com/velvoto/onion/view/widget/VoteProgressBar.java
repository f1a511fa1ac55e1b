/*
 * Draws a two-colour bar split at the horizontal centre. A red shape grows left from the middle
 * and a blue one grows right, each with a rounded outer end. updateProgress turns percent into the
 * two widths and rebuilds both paths whenever the size or percent changes, and onDraw only fills
 * the stored paths. A negative percent, the default, draws nothing.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.velvoto.onion.R;

public class VoteProgressBar extends View {
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path rightPath = new Path();
    private final Path leftPath = new Path();

    protected int viewWidth;
    protected int viewHeight;

    /**
     * Distances from the centre to each bar's outer end. The subclass uses them to place labels.
     */
    protected float leftProgressWidth;
    protected float rightProgressWidth;

    /**
     * The left side's share, taken as a fraction of half the width. A negative value means no
     * data.
     */
    protected float percent = -1;

    public VoteProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public VoteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoteProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoteProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        leftPaint.setColor(context.getResources().getColor(R.color.theme_red));
        rightPaint.setColor(context.getResources().getColor(R.color.theme_blue));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoteProgressBar);
            percent = a.getFloat(R.styleable.VoteProgressBar_votePercent, -1);
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        this.viewWidth = w;
        this.viewHeight = h;

        // Does not invalidate, since a size change happens during layout, which is followed by a
        // draw.
        updateProgress(percent, false);
    }

    public void setPercent(float percent) {
        // Before the view has a size, this only stores the value, and onSizeChanged builds the
        // paths later.
        updateProgress(percent, true);
    }

    private void updateProgress(float percent, boolean isInvalidate) {
        this.percent = percent;
        if (viewWidth > 0 && viewHeight > 0) {
            // diameter and radius are both half the height. The clamps below keep each bar at
            // least one cap wide.
            float middle = viewWidth / 2f;
            float diameter = viewHeight / 2f;
            float radius = viewHeight / 2f;

            if (this.percent < 0) {
                rightProgressWidth = leftProgressWidth = 0;
            } else {
                // For example, width 200, height 20 and percent 0.3 give middle 100, left 30 and
                // right 70. Percent 0.05 gives left 5, which is raised to the minimum of 10.
                leftProgressWidth = percent * middle;
                leftProgressWidth = leftProgressWidth < diameter ? diameter : leftProgressWidth;

                rightProgressWidth = Math.abs(1 - percent) * middle;
                rightProgressWidth = rightProgressWidth < diameter ? diameter : rightProgressWidth;
            }

            if (leftProgressWidth > 0) {
                leftPath.rewind();
                // Traces down the centre line, left along the bottom to where the cap starts, then
                // a 180 degree arc from the bottom through the left edge to the top, and closes
                // back to the top of the centre line.
                leftPath.moveTo(middle, 0);
                leftPath.lineTo(middle, viewHeight);
                leftPath.lineTo(middle - (leftProgressWidth - radius), viewHeight);

                RectF leftOvalRectF = new RectF(middle - leftProgressWidth, 0, middle - leftProgressWidth + viewHeight, viewHeight);
                leftPath.arcTo(leftOvalRectF, 90, 180);

                leftPath.close();
            }

            if (rightProgressWidth > 0) {
                rightPath.rewind();
                // Mirrors the left shape: up the centre line, right along the top, then an arc
                // from the top through the right edge to the bottom, and closed.
                rightPath.moveTo(middle, viewHeight);
                rightPath.lineTo(middle, 0);
                rightPath.lineTo(middle + rightProgressWidth - radius, 0);

                RectF rightOvalRectF = new RectF(middle + rightProgressWidth - viewHeight, 0, middle + rightProgressWidth, viewHeight);
                rightPath.arcTo(rightOvalRectF, -90, 180);

                rightPath.close();
            }

            if (isInvalidate) {
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (leftProgressWidth > 0) {
            canvas.drawPath(leftPath, leftPaint);
        }

        if (rightProgressWidth > 0) {
            canvas.drawPath(rightPath, rightPaint);
        }
    }
}
