/*
 * Makes a row of child views act as a single-choice group that can also be left empty. toggleChild
 * flips the selected state of one child by id, clears the selection of every other direct child
 * and records the chosen id, which getCheckedId reports.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AddTopicShareLayout extends LinearLayout {
    /**
     * Id of the selected child, or -1 when none is selected; only toggleChild changes it.
     */
    private int checkedId = -1;

    public AddTopicShareLayout(Context context) {
        super(context);
    }

    public AddTopicShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddTopicShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AddTopicShareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Tapping the selected child again deselects it and resets checkedId to -1; otherwise it
     * becomes the only selected child. The id must name a view in this layout's hierarchy, and
     * only direct children are cleared by the loop.
     */
    public final void toggleChild(int id) {
        View view = findViewById(id);
        if (view.isSelected()) {
            view.setSelected(false);
            checkedId = -1;
        } else {
            view.setSelected(true);
            checkedId = id;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (id != child.getId()) {
                child.setSelected(false);
            }
        }
    }

    public int getCheckedId() {
        return checkedId;
    }
}
