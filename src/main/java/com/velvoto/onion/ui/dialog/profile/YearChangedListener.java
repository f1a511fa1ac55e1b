/*
 * On a year change, stores the year, recomputes how many months that year allows and rebuilds the
 * month wheel, then runs the month logic so the day wheel follows. Changes flow from year to month
 * to day through the shared owner fields.
 */
package com.velvoto.onion.ui.dialog.profile;

import com.velvoto.onion.view.widget.wheelwidget.adapters.TextWheelAdapter;
import com.velvoto.onion.view.widget.wheelwidget.views.OnWheelChangedListener;
import com.velvoto.onion.view.widget.wheelwidget.views.WheelView;

final class YearChangedListener implements OnWheelChangedListener {
    final BirthdayPickerDialog owner;

    YearChangedListener(BirthdayPickerDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onChanged(WheelView wheel) {
        String selectedYearStr = String.valueOf(owner.yearAdapter.getItemText(wheel.getCurrentItem()));
        owner.selectedYear = Integer.parseInt(selectedYearStr);

        //改变样式
        owner.highlightItem(wheel.getCurrentItem(), owner.yearAdapter);

        //更新月
        owner.updateMonthCount(owner.selectedYear);
        // updateMonthCount has already set monthCount, and dayCount for the old selectedMonth;
        // here only the month list is rebuilt.
        owner.fillMonths(owner.monthCount);
        int monthSize = owner.monthItems.size();
        int monthCurrentItemIndex = owner.monthWheel.getCurrentItem();
        // Switching to the current year can shrink the list. For example, if the current month is
        // 3, a selected twelfth month at index 11 clamps to index 2, month 3.
        if (monthCurrentItemIndex >= monthSize) {
            monthCurrentItemIndex = monthSize - 1;
        }
        owner.monthAdapter = new TextWheelAdapter(owner.getActivity(),
                owner.monthItems, monthCurrentItemIndex, owner.selectedTextSize, owner.normalTextSize);
        owner.monthWheel.setViewAdapter(owner.monthAdapter);
        // MonthChangedListener reads this clamped position next, which brings selectedMonth back
        // within the allowed months.
        owner.monthWheel.setCurrentItem(monthCurrentItemIndex);
        owner.highlightItem(owner.monthWheel.getCurrentItem(), owner.monthAdapter);

        // The same month may have another day count in the new year (February), so the days are
        // rebuilt as a month change rebuilds them.
        new MonthChangedListener(owner).onChanged(owner.monthWheel);
    }
}
