/*
 * Copies each date a DatePickerView reports into the owning DateTimeDialog's calendar, keeping its
 * time of day, and then retitles the dialog. The month goes straight into Calendar.MONTH, so it
 * must arrive zero-based.
 */
package com.dorlaro.dorlaro.bill;

import java.util.Calendar;

class DateTimeChangeAdapter implements DatePickerView
        .OnDateChangedListener {

    final DateTimeDialog dialog;
    DateTimeChangeAdapter(DateTimeDialog dateTimeDialog){
        this.dialog = dateTimeDialog;
    }
    @Override
    public void onDateChanged(DatePickerView view, int year, int month,
                              int day) {
        dialog.calendar.set(Calendar.YEAR, year);
        dialog.calendar.set(Calendar.MONTH, month);
        dialog.calendar.set(Calendar.DAY_OF_MONTH, day);
        dialog.updateTitle(dialog.calendar.getTimeInMillis());
    }
}
