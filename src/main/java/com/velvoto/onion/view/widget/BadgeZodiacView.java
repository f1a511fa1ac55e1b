/*
 * Text badge that joins an optional zodiac label and an age, and picks its background by gender.
 */
package com.velvoto.onion.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvoto.onion.R;

public class BadgeZodiacView extends TextView {
    public BadgeZodiacView(Context context) {
        super(context);
    }

    public BadgeZodiacView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeZodiacView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BadgeZodiacView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Hidden only when the zodiac is empty and the age is not positive. Otherwise the text is the
     * zodiac plus a space, then the age if positive: "Aries" with 25 gives "Aries 25", with 0
     * gives "Aries ", and an empty zodiac with 25 gives "25". Gender 2 selects the female
     * background, any other value the male one.
     */
    public final void setBadge(int gender, String zodiac, int age) {
        if (TextUtils.isEmpty(zodiac) && age <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(zodiac)) {
                text.append(zodiac).append(" ");
            }
            if (age > 0) {
                text.append(age);
            }
            setText(text);

            int resId = gender == 2 ? R.drawable.bg_badge_zodiac_female : R.drawable.bg_badge_zodiac_male;
            setBackgroundResource(resId);
        }
    }
}
