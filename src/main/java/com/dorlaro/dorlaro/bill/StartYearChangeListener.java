/*
 * Handles a change of the start year by storing it and reporting the begin date. Only February's
 * length depends on the year, so only then is the start day clamped and the day picker's maximum
 * reset.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.NumberPicker;

import com.dorlaro.dorlaro.util.AppState;

class StartYearChangeListener implements NumberPicker.OnValueChangeListener {

    final DateRangePicker owner;

    StartYearChangeListener(DateRangePicker dateRangePicker){
        owner = dateRangePicker;
    }


    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        owner.startYear = owner.startYearPicker.getValue();
        if(owner.startMonth == 2){
            int daysMonth = AppState.daysInMonth(owner.startYear, owner.startMonth);
            // For example, day 29 becomes 28 when daysInMonth gives February 28 days in the new
            // year.
            if (owner.startDay > daysMonth) {
                owner.startDay = daysMonth;
                owner.startDayPicker.setValue(owner.startDay);
            }
            owner.startDayPicker.setMaxValue(daysMonth);
        }
        owner.notifyBeginDateChanged();
    }
}
