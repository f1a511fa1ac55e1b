/*
 * Centered two-line text view for counts. The first line is the count, drawn bold, 1.4 times
 * larger and in its own color, and the second line is a label picked once from XML. init reads the
 * label type, number color and a sample text for the layout preview, and setCountText builds the
 * styled text anew on each call.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.velvoto.onion.R;

public class CountTextView extends TextView {
    /**
     * Label shown under the count, fixed at construction by the countLabelType attribute.
     */
    private String countLabel;
    /**
     * Color for the count line, taken from countNumberColor with the current text color as
     * default; without attributes it keeps the int default 0.
     */
    private int color;

    public CountTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int type = 0;
        String countText = "";

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountTextView);

            type = a.getInt(R.styleable.CountTextView_countLabelType, 0);
            color = a.getColor(R.styleable.CountTextView_countNumberColor, getCurrentTextColor());
            countText = a.getString(R.styleable.CountTextView_countSampleText);

            a.recycle();
        }


        // Type 1 selects the follow label, 2 the coin label, and any other value, including the
        // default 0, the fans label.
        if (type == 1) {
            countLabel = context.getString(R.string.follow);
        } else if(type == 2) {
            countLabel = context.getString(R.string.coin);
        } else {
            countLabel = context.getString(R.string.fans);
        }

        setGravity(Gravity.CENTER);

        if (isInEditMode()) {
            setCountText(countText);
        }
    }

    /**
     * The spans cover the count and its line break and are set before the label is appended.
     * Because they are exclusive at both ends, the appended label does not take the color, bold or
     * size. Example: "12" is shown large and bold above the plain label.
     */
    public void setCountText(CharSequence text) {
        SpannableStringBuilder s = new SpannableStringBuilder(text + "\n");
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(1.4f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.append(countLabel);
        setText(s);
    }
}
