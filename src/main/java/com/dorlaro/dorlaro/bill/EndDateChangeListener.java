/*
 * Copies each end date a DateRangePicker reports into the owning DateRangeDialog's endCalendar.
 * The month arrives zero-based, as Calendar.MONTH expects, and the time of day is left as it was.
 */
package com.dorlaro.dorlaro.bill;

import java.util.Calendar;

class EndDateChangeListener implements DateRangePicker.OnEndDateChangedListener {
    final DateRangeDialog owner;
    EndDateChangeListener(DateRangeDialog dateRangeDialog){
        owner = dateRangeDialog;
    }

    @Override
    public void onEndDateChanged(DateRangePicker view, int year, int monthOfYear, int dayOfMonth) {
        owner.endCalendar.set(Calendar.YEAR, year);
        owner.endCalendar.set(Calendar.MONTH, monthOfYear);
        owner.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
}
