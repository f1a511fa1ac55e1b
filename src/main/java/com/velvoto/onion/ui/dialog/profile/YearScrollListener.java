/*
 * Restyles the year wheel's labels while it scrolls; selectedYear and the month and day lists
 * change only through YearChangedListener.
 */
package com.velvoto.onion.ui.dialog.profile;

import com.velvoto.onion.view.widget.wheelwidget.views.OnWheelScrollListener;
import com.velvoto.onion.view.widget.wheelwidget.views.WheelView;

final class YearScrollListener implements OnWheelScrollListener {
    final BirthdayPickerDialog owner;

    YearScrollListener(BirthdayPickerDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onScroll(WheelView wheel) {
        //改变样式
        owner.highlightItem(wheel.getCurrentItem(), owner.yearAdapter);
    }
}
