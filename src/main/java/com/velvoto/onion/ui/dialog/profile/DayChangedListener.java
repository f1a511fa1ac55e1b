/*
 * Keeps the dialog's selectedDay in step with the day wheel and restyles the wheel's labels
 * whenever its selected item changes.
 */
package com.velvoto.onion.ui.dialog.profile;

import com.velvoto.onion.view.widget.wheelwidget.views.OnWheelChangedListener;
import com.velvoto.onion.view.widget.wheelwidget.views.WheelView;

final class DayChangedListener implements OnWheelChangedListener {
    final BirthdayPickerDialog owner;

    DayChangedListener(BirthdayPickerDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onChanged(WheelView wheel) {
        // The labels are the numbers "1" upward, so parsing the text gives the day itself rather
        // than the wheel index.
        String selectedDayStr = String.valueOf(owner.dayAdapter.getItemText(wheel.getCurrentItem()));
        //改变样式
        owner.highlightItem(wheel.getCurrentItem(), owner.dayAdapter);
        owner.selectedDay = Integer.parseInt(selectedDayStr);
    }
}
