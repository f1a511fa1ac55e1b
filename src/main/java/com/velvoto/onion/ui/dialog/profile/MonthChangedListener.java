/*
 * On a month change, stores the new month, restyles the month wheel and rebuilds the day wheel for
 * that month in the selected year, keeping the day position where it still fits.
 * YearChangedListener also calls onChanged directly after it refills the month list.
 */
package com.velvoto.onion.ui.dialog.profile;

import com.velvoto.onion.view.widget.wheelwidget.adapters.TextWheelAdapter;
import com.velvoto.onion.view.widget.wheelwidget.views.OnWheelChangedListener;
import com.velvoto.onion.view.widget.wheelwidget.views.WheelView;

final class MonthChangedListener implements OnWheelChangedListener {
    final BirthdayPickerDialog owner;

    MonthChangedListener(BirthdayPickerDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onChanged(WheelView wheel) {
        String selectedMonthStr = String.valueOf(owner.monthAdapter.getItemText(wheel.getCurrentItem()));
        owner.selectedMonth = Integer.parseInt(selectedMonthStr);

        //改变样式
        owner.highlightItem(wheel.getCurrentItem(), owner.monthAdapter);

        //更新日
        owner.updateDayCount(owner.selectedYear, owner.selectedMonth);
        // fillDays clears and refills the shared dayItems list in place, using the dayCount just
        // computed.
        owner.fillDays(owner.dayCount);
        int daySize = owner.dayItems.size();
        int dayCurrentItemIndex = owner.dayWheel.getCurrentItem();
        // A day past the new month's end moves to its last day. For example, index 30 (day 31)
        // becomes index 29, day 30, when the new month has 30 days.
        if (dayCurrentItemIndex >= daySize) {
            dayCurrentItemIndex = daySize - 1;
        }
        // A new adapter is built so the wheel picks up the changed list and the clamped selected
        // index.
        owner.dayAdapter = new TextWheelAdapter(owner.getActivity(), owner.dayItems, dayCurrentItemIndex,
                owner.selectedTextSize, owner.normalTextSize);
        owner.dayWheel.setViewAdapter(owner.dayAdapter);
        owner.dayWheel.setCurrentItem(dayCurrentItemIndex);
        owner.highlightItem(owner.dayWheel.getCurrentItem(), owner.dayAdapter);
    }
}
