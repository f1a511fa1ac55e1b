/*
 * Shows a numeric price from an inflated layout in a horizontal row, and hides the whole badge
 * when the price is not positive.
 */
package com.velvoto.onion.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvoto.onion.R;

public class BadgeExpensesView extends LinearLayout {
    private TextView priceView;

    public BadgeExpensesView(Context context) {
        super(context);
        initView(context);
    }

    public BadgeExpensesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BadgeExpensesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation attaches the layout to this view, so the text view is found inside it; the layout
     * editor preview gets a sample price of 10.
     */
    private void initView(Context context){
        setOrientation(HORIZONTAL);
        View view = inflate(context, R.layout.widget_badge_price_layout, this);
        priceView = (TextView) view.findViewById(R.id.text_view);
        if (isInEditMode()) {
            setPrice(10);
        }
    }

    /**
     * Zero or negative prices hide the badge with GONE, so it takes no space, and leave the old
     * text in place; a later positive price shows it again.
     */
    public void setPrice(int price) {
        if (price > 0) {
            priceView.setText(String.valueOf(price));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
