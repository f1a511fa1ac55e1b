/*
 * Draws one row: a title on the left and, when a count is set, a price block after it. The block
 * holds the count, a diamond icon and a per-minute label. The count and icon sit over the left
 * decoration drawable and the label over the right one. Title, count text and decorations come
 * from XML attributes or setTitleAndCount, while paints, icon and metrics are set up once in init.
 * onDraw measures the price block first, ellipsizes the title into the width left over, then moves
 * a running x position across the row to place each piece. Height comes from the taller of the
 * title text and the decoration height.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

public class NameDiamondPriceView extends View {
    private String title = "";

    private TextPaint titlePaint;
    private int textHeight;
    /**
     * Half of descent plus ascent, a negative offset; subtracting it from the vertical centre
     * gives a baseline that centres the glyphs.
     */
    private float textBaseline;
    /**
     * Space between the title and the price block, twice the icon padding.
     */
    private int gapSize;
    private Drawable leftDecor;
    private Drawable rightDecor;
    private int drawableHeight;
    private Drawable diamondIcon;
    private TextPaint countPaint;
    private int iconPadding;
    private String minuteText;
    private float countBaseline;
    /**
     * Truncated to whole pixels when it is computed in init.
     */
    private float minuteWidth;

    private String countText;

    public NameDiamondPriceView(Context context) {
        super(context);
        init(context, null);
    }

    public NameDiamondPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NameDiamondPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NameDiamondPriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        int iconPadding = ViewUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_4);

        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(context.getResources().getColor(R.color.black_text_color));
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        textHeight = (int) Math.abs(fontMetrics.top - fontMetrics.bottom);
        // For ascent -20 and descent 5 this is -7.5, so on a 40-pixel view the baseline sits at
        // 27.5 and the glyphs span 7.5 to 32.5, centred on 20.
        textBaseline = (titlePaint.descent() + titlePaint.ascent()) / 2;

        gapSize = iconPadding * 2;

        countPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setColor(context.getResources().getColor(R.color.white));
        countPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics()));
        countBaseline = (countPaint.descent() + countPaint.ascent()) / 2;

        drawableHeight = ViewUtils.getDefaultHeight(context);
        this.iconPadding = iconPadding;

        minuteText = context.getResources().getString(R.string.diamond_minute);
        diamondIcon = context.getResources().getDrawable(R.drawable.ic_diamond_10);
        minuteWidth = (int) countPaint.measureText(minuteText);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NameDiamondPriceView);
            String title = typedArray.getString(R.styleable.NameDiamondPriceView_android_title);
            this.title = TextUtils.isEmpty(title) ? "" : title;
            countText = typedArray.getString(R.styleable.NameDiamondPriceView_countText);

            leftDecor = typedArray.getDrawable(R.styleable.NameDiamondPriceView_android_drawableLeft);
            rightDecor = typedArray.getDrawable(R.styleable.NameDiamondPriceView_android_drawableRight);

            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the given size, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;

        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            // AT_MOST takes the taller of the text and the decorations, capped by the given size,
            // and UNSPECIFIED takes it uncapped; other modes use the given size unchanged.
            case MeasureSpec.AT_MOST:
                height = MeasureSpec.getSize(heightMeasureSpec);
                height = Math.min(Math.max(textHeight, drawableHeight), height);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = Math.max(textHeight, drawableHeight);
                break;
            default:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
        }

        setMeasuredDimension(width, height);
    }

    public final void setTitleAndCount(String title, int count) {
        this.title = TextUtils.isEmpty(title) ? "" : title;
        // A count of zero or less clears countText, so onDraw shows only the title.
        if (count > 0) {
            countText = String.valueOf(count);
        } else {
            countText = null;
        }
        // Only invalidate is needed, since the measured height depends on neither the title nor
        // the count.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (TextUtils.isEmpty(countText)) {
            // Without a count, the title may use the full measured width before it is ellipsized.
            canvas.drawText(TextUtils.ellipsize(title, titlePaint, width, TextUtils.TruncateAt.END).toString(), 0, height / 2f - textBaseline, titlePaint);
        } else {
            float countWidth = countPaint.measureText(countText);

            int diamondWidth = diamondIcon.getIntrinsicWidth();
            int diamondHeight = diamondIcon.getIntrinsicHeight();

            // Reserves six paddings plus the count, diamond and label widths; with padding 4,
            // count 14, diamond 10 and label 20 this is 68, so on a 300-pixel view with gap 8 the
            // title gets at most 224.
            float countLayoutWidth = iconPadding + countWidth + iconPadding + diamondWidth + iconPadding + iconPadding + minuteWidth + iconPadding;

            float drawX = 0;
            String ellipsizeTitle = title;
            float titleTextWidth = titlePaint.measureText(title);

            // The title is ellipsized only when it does not fit, and it is measured again so the
            // price block starts right after the shortened text.
            if (titleTextWidth > (width - gapSize - countLayoutWidth)) {
                ellipsizeTitle = TextUtils.ellipsize(title, titlePaint, width - gapSize - countLayoutWidth, TextUtils.TruncateAt.END).toString();
                titleTextWidth = titlePaint.measureText(ellipsizeTitle);
            }

            canvas.drawText(ellipsizeTitle, 0, height / 2f - textBaseline, titlePaint);

            // From here drawX is the running x position of the next item.
            drawX += (titleTextWidth + gapSize);

            if (leftDecor != null) {
                // The left decoration covers padding, count, padding, diamond and padding; its
                // bounds are set in its own origin and then moved by translate, and save and
                // restore keep that move away from later drawing.
                leftDecor.setBounds(0, 0, (int) (iconPadding + countWidth + iconPadding + diamondWidth + iconPadding), drawableHeight);

                canvas.save();
                canvas.translate(drawX, (height - drawableHeight) / (float) 2);
                leftDecor.draw(canvas);
                canvas.restore();
            }

            drawX += iconPadding;

            canvas.drawText(countText, drawX, height / 2f - countBaseline, countPaint);

            drawX += (iconPadding + countWidth);

            diamondIcon.setBounds(0, 0, diamondWidth, diamondHeight);

            canvas.save();
            // The icon is centred vertically by its own intrinsic height, not by the decoration
            // height.
            canvas.translate(drawX, (height - diamondHeight) / (float) 2);
            diamondIcon.draw(canvas);
            canvas.restore();


            // After this step drawX sits at the right edge of the left decoration, which is where
            // the right decoration begins.
            drawX += (iconPadding + diamondWidth);

            if (rightDecor != null) {
                // The right decoration wraps the label with one padding on each side.
                rightDecor.setBounds(0, 0, (int) (iconPadding + minuteWidth + iconPadding), drawableHeight);
                canvas.save();
                canvas.translate(drawX, (height - drawableHeight) / (float) 2);
                rightDecor.draw(canvas);
                canvas.restore();
            }

            drawX += iconPadding;

            canvas.drawText(minuteText, drawX, height / 2f - countBaseline, countPaint);
        }
    }
}
