/*
 * Turns the dialog's current selection into epoch millis when OK is pressed and posts it on the
 * shared EventBus; the selection fields are read only at click time.
 */
package com.velvoto.onion.ui.dialog.profile;

import android.content.DialogInterface;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.BirthdayEvent;

import java.util.GregorianCalendar;

/**
 * On OK, posts the chosen date as epoch millis in a BirthdayEvent.
 */
final class BirthdaySaveListener implements DialogInterface.OnClickListener {
    final BirthdayPickerDialog owner;

    BirthdaySaveListener(BirthdayPickerDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GregorianCalendar calendar = new GregorianCalendar();
        // The 1-based selectedMonth is shifted back to Calendar's 0-based month, and the time of
        // day stays at the current clock time.
        calendar.set(owner.selectedYear, owner.selectedMonth - 1, owner.selectedDay);
        long date = calendar.getTimeInMillis();

        EventBus.getBus().post(new BirthdayEvent(date));
    }
}
