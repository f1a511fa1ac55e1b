/*
 * Supplies WheelView with one centred TextView per string and keeps every view it creates in the
 * list getTextViews returns. Text sizes are fixed when each view is built.
 */
package com.velvoto.onion.view.widget.wheelwidget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items as centred TextViews, one per string. The item at currentIndex starts at
 * maxTextSize and the others at minTextSize (sp); getTextViews returns every view made.
 */
public class TextWheelAdapter {
    private final Context context;
    private final List<String> items;
    private final int currentIndex;
    private final int maxTextSize;
    private final int minTextSize;
    /**
     * Grows by one on every getItem call and is never cleared, so calling setViewAdapter twice
     * with the same adapter keeps the first views in it as well.
     */
    private final ArrayList<View> textViews = new ArrayList<>();

    public TextWheelAdapter(Context context, List<String> items, int currentIndex, int maxTextSize, int minTextSize) {
        this.context = context;
        this.items = items;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public int getItemsCount() {
        return items.size();
    }

    public CharSequence getItemText(int index) {
        return items.get(index);
    }

    public View getItem(int index) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xff333333);
        textView.setText(getItemText(index));
        // setTextSize takes sp here. For example, maxTextSize 20, minTextSize 14 and currentIndex
        // 2 give item 2 at 20 sp and the rest at 14. currentIndex is final, so scrolling does not
        // change these sizes.
        textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        textViews.add(textView);
        return textView;
    }

    public ArrayList<View> getTextViews() {
        return textViews;
    }
}
