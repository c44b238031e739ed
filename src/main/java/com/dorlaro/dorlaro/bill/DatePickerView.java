/*
 * Shows a year, month and day picker, built from a millisecond timestamp and inflated from a
 * layout resource into this frame. The chosen date lives in the year, month and day fields, with
 * month counted from 1. The three change-listener objects are given this view. notifyDateChanged
 * reports the date with month counted from 0, as Calendar does. daysInMonth gives the last valid
 * day and sets the day picker's upper bound.
 */
package com.dorlaro.dorlaro.bill;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.dorlaro.dorlaro.R;

import java.util.Calendar;

public class DatePickerView extends FrameLayout {
    int year;
    /**
     * Counted from 1 (January is 1), matching the month picker's 1 to 12 range.
     */
    int month;
    int day;
    final NumberPicker yearPicker;
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;
    private OnDateChangedListener dateListener;
    /**
     * Field initializers run before the constructor body, so these listeners exist by the time
     * each picker is set up below.
     */
    private NumberPicker.OnValueChangeListener yearListener = new YearChangeListener(this);
    private NumberPicker.OnValueChangeListener monthListener = new MonthChangeListener(this);
    private NumberPicker.OnValueChangeListener dayListener = new DayChangeListener(this);
    private Calendar calendar;


    public DatePickerView(Context context, long datetime) {
        super(context);
        this.calendar = Calendar.getInstance();
        this.calendar.setTimeInMillis(datetime);
        // Calendar field numbers 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from 0,
        // hence the added 1.
        this.year = this.calendar.get(1);
        this.month = this.calendar.get(2) + 1;
        this.day = this.calendar.get(5);
        inflate(context, R.layout.jiyibi_datedialog, this);
        this.yearPicker = (NumberPicker) this.findViewById(R.id.np_year);
        this.yearPicker.setMinValue(1990);
        this.yearPicker.setMaxValue(2100);
        this.yearPicker.setValue(this.year);
        this.yearPicker.setOnValueChangedListener(this.yearListener);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change by scrolling rather than typing.
        this.yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.monthPicker = (NumberPicker) this.findViewById(R.id.np_month);
        this.monthPicker.setMinValue(1);
        this.monthPicker.setMaxValue(12);
        this.monthPicker.setValue(this.month);
        this.monthPicker.setOnValueChangedListener(this.monthListener);
        this.monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.dayPicker = (NumberPicker) this.findViewById(R.id.np_day);
        this.dayPicker.setMinValue(1);
        // The day limit starts at the length of the shown month.
        this.dayPicker.setMaxValue(daysInMonth(this.year, this.month));
        this.dayPicker.setValue(this.day);
        this.dayPicker.setOnValueChangedListener(this.dayListener);
        this.dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setOnDateTimeChangedListener(OnDateChangedListener listener) {
        this.dateListener = listener;
    }

    /**
     * Does nothing until a listener is set; subtracts 1 so a month field of 12 arrives as 11,
     * Calendar's December.
     */
    final void notifyDateChanged() {
        if (this.dateListener != null) {
            this.dateListener.onDateChanged(this, this.year, this.month - 1, this.day);
        }

    }

    /**
     * Gregorian month length: 2000 is divisible by 400 and gives February 29 days, 1900 is
     * divisible by 100 but not 400 and gives 28, and 2024 gives 29. Any month outside 1 to 12
     * falls to the default of 30.
     */
    final int daysInMonth(int year, int month) {
        int day;
        boolean leap = false;
        // && binds before ||, so this reads as (divisible by 4 and not by 100) or divisible by
        // 400.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            leap = true;
        }

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = leap ? 29 : 28;
                break;
            default:
                day = 30;
        }

        return day;
    }

    /**
     * Receives the month counted from 0, as notifyDateChanged sends it.
     */
    public interface OnDateChangedListener {
        void onDateChanged(DatePickerView datePicker, int year, int month, int day);
    }
}
