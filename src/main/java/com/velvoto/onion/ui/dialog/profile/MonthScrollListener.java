/*
 * Restyles the month wheel's labels while it scrolls; selectedMonth and the day list change only
 * through MonthChangedListener.
 */
package com.velvoto.onion.ui.dialog.profile;

import com.velvoto.onion.view.widget.wheelwidget.views.OnWheelScrollListener;
import com.velvoto.onion.view.widget.wheelwidget.views.WheelView;

final class MonthScrollListener implements OnWheelScrollListener {
    final BirthdayPickerDialog owner;

    MonthScrollListener(BirthdayPickerDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onScroll(WheelView wheel) {
        //改变样式
        owner.highlightItem(wheel.getCurrentItem(), owner.monthAdapter);
    }
}
