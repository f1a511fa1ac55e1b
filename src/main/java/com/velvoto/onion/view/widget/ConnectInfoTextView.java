/*
 * Centred two-line text view with a top title in one colour and a bottom title in another colour
 * at 1.8 times the size. Both titles and both colours can be read from XML attributes. The
 * constructors parse the attributes and then build the text through setTexts, which callers can
 * also use later to replace both lines.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.velvoto.onion.R;

public class ConnectInfoTextView extends TextView {
    /**
     * Both colours default to the current text colour when read from attributes; without
     * attributes they keep the field default of 0.
     */
    private int firstColor;
    private int secondColor;

    public ConnectInfoTextView(Context context) {
        super(context);
        parseAttributes(context, null);
    }

    public ConnectInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public ConnectInfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConnectInfoTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        String first = "";
        String second = "";

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConnectInfoTextView);
            first = typedArray.getString(R.styleable.ConnectInfoTextView_firstTitle);
            firstColor = typedArray.getColor(R.styleable.ConnectInfoTextView_firstTitleColor, getCurrentTextColor());
            second = typedArray.getString(R.styleable.ConnectInfoTextView_secondTitle);
            secondColor = typedArray.getColor(R.styleable.ConnectInfoTextView_secondTitleColor, getCurrentTextColor());
            typedArray.recycle();
        }

        setGravity(Gravity.CENTER);

        // A text attribute that is not set reads as null and shows as "".
        setTexts(first != null ? first : "", second != null ? second : "");
    }

    /**
     * Concatenation turns a null topTitle into the text "null".
     */
    public final void setTexts(String topTitle, String bottomTitle) {
        // The newline belongs to the first span, so the second span starts right after it; "Fans"
        // and "12" give a first span over 0..5 and a second over 5..7.
        SpannableStringBuilder textSpannable = new SpannableStringBuilder(topTitle + "\n");
        textSpannable.setSpan(new ForegroundColorSpan(firstColor), 0, textSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index = textSpannable.length();
        textSpannable.append(bottomTitle);

        textSpannable.setSpan(new ForegroundColorSpan(secondColor), index, textSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps these spans from growing over text later inserted at
        // their edges.
        textSpannable.setSpan(new RelativeSizeSpan(1.8f), index, textSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(textSpannable);
    }
}
