/*
 * Handles a change of the end month. It stores the month, fits the end day into the new month and
 * resets the day picker's maximum, then reports the end date.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.NumberPicker;

import com.dorlaro.dorlaro.util.AppState;

class EndMonthChangeListener implements NumberPicker.OnValueChangeListener {


    final DateRangePicker owner;
    EndMonthChangeListener(DateRangePicker dateRangePicker){
        owner = dateRangePicker;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        owner.endMonth = owner.endMonthPicker.getValue();
        //根据月份，更新天数
        int daysMonth = AppState.daysInMonth(owner.endYear, owner.endMonth);
        // Clamping the field as well as the picker keeps endDay equal to what the picker shows;
        // day 31 drops to 30 for a 30-day month.
        if(owner.endDay > daysMonth){
            owner.endDay = daysMonth;
            owner.endDayPicker.setValue(owner.endDay);
        }
        owner.endDayPicker.setMaxValue(daysMonth);
        owner.notifyEndDateChanged();
    }
}
