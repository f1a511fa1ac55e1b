/*
 * Shows a birthday picker made of three wheels for year, month and day inside an AlertDialog,
 * starting from the epoch millis passed to newInstance. onCreateDialog reads the start date and
 * works out how many months and days are allowed. It then fills the three label lists, binds each
 * list to a TextWheelAdapter and registers change and scroll listeners that share this fragment's
 * package-private fields. The change listeners store the picked value and rebuild the lists below
 * it, so months and days after today in the current year cannot be chosen. The OK listener posts
 * the final selection.
 */
package com.velvoto.onion.ui.dialog.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.view.widget.wheelwidget.adapters.TextWheelAdapter;
import com.velvoto.onion.view.widget.wheelwidget.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class BirthdayPickerDialog extends DialogFragment {
    /**
     * Snapshot of the current time taken when the fragment is created. getCurrentYear,
     * getCurrentMonth and getCurrentDay all read it, so the upper bound stays fixed for this
     * instance.
     */
    private Calendar now = Calendar.getInstance();

    private List<String> yearItems = new ArrayList<>();
    List<String> monthItems = new ArrayList<>();
    List<String> dayItems = new ArrayList<>();

    /**
     * startYear is static, so it is initialised before any instance exists and this forward
     * reference yields 1950, the last entry of the year list.
     */
    private int minYear = startYear;

    private static int startYear = 1950;
    private int maxYear;

    private WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * Number of entries the month and day wheels may show. updateMonthCount and updateDayCount set
     * them; fillMonths, fillDays, monthIndex and dayIndex read them.
     */
    int monthCount;
    int dayCount;

    TextWheelAdapter yearAdapter;
    TextWheelAdapter monthAdapter;
    TextWheelAdapter dayAdapter;

    /**
     * The current selection, with a 1-based month. The change listeners write it and
     * BirthdaySaveListener reads it.
     */
    int selectedYear;
    int selectedMonth;
    int selectedDay;

    //选中和非选中的字号.
    int selectedTextSize = 18;
    int normalTextSize = 12;

    /**
     * Stores the birthday in the arguments under "time"; a value of zero or below makes
     * onCreateDialog start from a fixed default.
     */
    public static BirthdayPickerDialog newInstance(long time) {
        BirthdayPickerDialog dialog = new BirthdayPickerDialog();

        Bundle bundle = new Bundle();
        bundle.putLong("time", time);

        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_profile_birthday_picker, null);

        yearWheel = (WheelView) view.findViewById(R.id.wheel_year);
        monthWheel = (WheelView) view.findViewById(R.id.wheel_month);
        dayWheel = (WheelView) view.findViewById(R.id.wheel_day);

        //生日初始化
        long initTime = getArguments().getLong("time");
        // With no usable time the picker falls back to initYear, initMonth and initDay. initMonth
        // 0 is the first month because Calendar months are 0-based, and the time of day stays at
        // the current clock time because set only touches year, month and day.
        if (initTime <= 0) {
            int initYear = 1990;
            int initMonth = 0;
            int initDay = 1;
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.set(initYear, initMonth, initDay);
            initTime = calendar.getTimeInMillis();
        }
        Calendar initCalendar = Calendar.getInstance();
        initCalendar.setTimeInMillis(initTime);
        selectedYear = initCalendar.get(Calendar.YEAR);
        // Stored 1-based so it matches the labels "1" to "12" on the month wheel.
        selectedMonth = initCalendar.get(Calendar.MONTH) + 1;
        selectedDay = initCalendar.get(Calendar.DAY_OF_MONTH);

        maxYear = getCurrentYear();

        // Must run before the fill calls and index lookups, because they read monthCount and
        // dayCount, which this call sets from the start year and month.
        updateMonthCount(selectedYear);
        fillYears();
        fillMonths(monthCount);
        fillDays(dayCount);

        //显示选中的年
        yearAdapter = new TextWheelAdapter(getActivity(), yearItems,
                yearIndex(selectedYear), selectedTextSize, normalTextSize);
        yearWheel.setViewAdapter(yearAdapter);
        // The adapter also receives the selected index. setCurrentItem moves the wheel there, and
        // highlightItem then enlarges the matching label.
        yearWheel.setCurrentItem(yearIndex(selectedYear));
        highlightItem(yearWheel.getCurrentItem(), yearAdapter);

        //显示选中的月
        monthAdapter = new TextWheelAdapter(getActivity(), monthItems,
                monthIndex(selectedMonth), selectedTextSize, normalTextSize);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex(selectedMonth));
        highlightItem(monthWheel.getCurrentItem(), monthAdapter);

        //显示选中的日
        dayAdapter = new TextWheelAdapter(getActivity(), dayItems,
                dayIndex(selectedDay), selectedTextSize, normalTextSize);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(dayIndex(selectedDay));
        highlightItem(dayWheel.getCurrentItem(), dayAdapter);

        //注册各种监听器
        yearWheel.addChangedListener(new YearChangedListener(this));

        // The scroll listeners only restyle labels; every change to the selected values comes from
        // the change listeners.
        yearWheel.addScrollListener(new YearScrollListener(this));

        monthWheel.addChangedListener(new MonthChangedListener(this));

        monthWheel.addScrollListener(new MonthScrollListener(this));

        dayWheel.addChangedListener(new DayChangedListener(this));

        dayWheel.addScrollListener(new DayScrollListener(this));

        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new BirthdaySaveListener(this));
        // A null listener means Cancel just closes the dialog and posts nothing.
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    //构建Year数据
    private void fillYears() {
        // Years are listed newest first: index 0 is maxYear and index n holds maxYear - n, down to
        // minYear included.
        int start = maxYear;
        int end = minYear;
        for (int i = start; i >= end; i--) {
            yearItems.add(String.valueOf(i));
        }

    }

    //构建month数据
    public void fillMonths(int count) {
        monthItems.clear();
        for (int i = 1; i <= count; i++) {
            monthItems.add(String.valueOf(i));
        }
    }

    //构建day数据
    public void fillDays(int count) {
        dayItems.clear();
        for (int i = 1; i <= count; i++) {
            dayItems.add(String.valueOf(i));
        }
    }

    //查找选中年的位置
    private int yearIndex(int year) {
        // For a year in range this returns maxYear - year. For example, a year four below maxYear
        // stops the loop after four steps and gives index 4.
        int index = 0;
        int start = maxYear;
        int end = minYear;
        // A year outside the range ends on the last index, minYear.
        for (int i = start; i > end; i--, index++) {
            if (i == year) {
                break;
            }
        }
        return index;
    }

    //查找选中月位置
    private int monthIndex(int month) {
        // Month m maps to index m - 1 when m is within monthCount; otherwise index 0 is returned.
        // For example, month 9 with monthCount 5 selects the first month.
        int index = 0;
        for (int i = 0; i < monthCount; i++) {
            if (month == i + 1) {
                index = i;
                break;
            }
        }
        return index;
    }

    //查找选中日的位置
    private int dayIndex(int day) {
        // Same mapping for days: day d gives index d - 1 if d is at most dayCount, else 0.
        int index = 0;
        for (int i = 0; i < dayCount; i++) {
            if (day == i + 1) {
                index = i;
                break;
            }
        }
        return index;
    }

    //更新月数
    public void updateMonthCount(int year) {
        // In the current year only months up to the current one are offered, and any other year
        // offers 12. The day count is then recomputed for the month that is still selected.
        int maxMonth;
        if (year == getCurrentYear()) {
            maxMonth = getCurrentMonth();
        } else {
            maxMonth = 12;
        }
        monthCount = maxMonth;
        updateDayCount(year, selectedMonth);
    }

    //更新日数据
    public void updateDayCount(int year, int month) {
        // Gregorian rule: 2000 is a leap year because it divides by 400, while 1900 is not because
        // it divides by 100 but not by 400.
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        int maxDay;
        // Every pass runs the same switch on month, so the outcome equals a single pass. A month
        // outside 1 to 12 leaves dayCount at its previous value.
        for (int i = 1; i <= 12; i++) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = 31;
                    dayCount = maxDay;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDay = 30;
                    dayCount = maxDay;
                    break;
                case 2:
                    if (isLeapYear) {
                        maxDay = 29;
                    } else {
                        maxDay = 28;
                    }
                    dayCount = maxDay;
                    break;
            }
        }
        // In the current month of the current year the days stop at today; for example, on the
        // 10th the day wheel offers 1 to 10.
        if (year == getCurrentYear() && month == getCurrentMonth()) {
            maxDay = getCurrentDay();
            dayCount = maxDay;
        }
    }

    //用户选中的项文本高亮显示
    public void highlightItem(int index, TextWheelAdapter adapter) {
        // Matching is by label text, not by position, so every cached view showing the selected
        // text is enlarged and all others shrink to normalTextSize.
        CharSequence item = adapter.getItemText(index); // get item
        ArrayList<View> textViews = adapter.getTextViews();
        int size = textViews.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) textViews.get(i);
            if (item.equals(textView.getText().toString())) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(normalTextSize);
            }
        }
    }

    /**
     * 获得当前年信息
     */
    public int getCurrentYear() {
        return now.get(Calendar.YEAR);
    }

    /**
     * 获得当前月信息
     */
    public int getCurrentMonth() {
        // Calendar.MONTH is 0-based, so one is added to match the 1-based selectedMonth.
        return now.get(Calendar.MONTH) + 1;
    }

    /**
     * 获得当前日信息
     */
    public int getCurrentDay() {
        return now.get(Calendar.DAY_OF_MONTH);
    }
}
