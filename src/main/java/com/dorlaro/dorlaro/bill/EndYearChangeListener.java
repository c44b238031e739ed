/*
 * Handles a change of the end year by storing it and reporting the end date. Only February's
 * length depends on the year, so only then is the end day clamped and the day picker's maximum
 * reset.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.NumberPicker;

import com.dorlaro.dorlaro.util.AppState;

class EndYearChangeListener implements NumberPicker.OnValueChangeListener {

    final DateRangePicker owner;

    EndYearChangeListener(DateRangePicker dateRangePicker){
        owner = dateRangePicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        owner.endYear = owner.endYearPicker.getValue();
        if(owner.endMonth == 2){
            int daysMonth = AppState.daysInMonth(owner.endYear, owner.endMonth);
            // For example, day 29 becomes 28 when daysInMonth gives February 28 days in the new
            // year.
            if (owner.endDay > daysMonth) {
                owner.endDay = daysMonth;
                owner.endDayPicker.setValue(owner.endDay);
            }
            owner.endDayPicker.setMaxValue(daysMonth);
        }
        owner.notifyEndDateChanged();
    }
}
