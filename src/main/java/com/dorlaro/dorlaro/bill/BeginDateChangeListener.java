/*
 * Copies each begin date a DateRangePicker reports into the owning DateRangeDialog's
 * beginCalendar. The month arrives zero-based, as Calendar.MONTH expects, and the calendar's time
 * of day is left as it was.
 */
package com.dorlaro.dorlaro.bill;

import java.util.Calendar;

class BeginDateChangeListener implements DateRangePicker.OnBeginDateChangedListener {
    @Override
    public void onBeginDateChanged(DateRangePicker view, int year, int monthOfYear, int dayOfMonth) {
        owner.beginCalendar.set(Calendar.YEAR, year);
        owner.beginCalendar.set(Calendar.MONTH, monthOfYear);
        owner.beginCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    final DateRangeDialog owner;

    BeginDateChangeListener(DateRangeDialog dateRangeDialog){
        owner = dateRangeDialog;
    }
}
