/*
 * Handles a change of the start month. It stores the month, fits the start day into the new month
 * and resets the day picker's maximum, then reports the begin date.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.NumberPicker;

import com.dorlaro.dorlaro.util.AppState;

class StartMonthChangeListener implements NumberPicker.OnValueChangeListener {

    final DateRangePicker owner;
    StartMonthChangeListener(DateRangePicker dateRangePicker){
        owner = dateRangePicker;
    }
    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        owner.startMonth = owner.startMonthPicker.getValue();
        //根据月份，更新天数
        int daysMonth = AppState.daysInMonth(owner.startYear, owner.startMonth);
        // Clamping the field as well as the picker keeps startDay equal to what the picker shows;
        // day 31 drops to 30 for a 30-day month.
        if(owner.startDay > daysMonth){
            owner.startDay = daysMonth;
            owner.startDayPicker.setValue(owner.startDay);
        }
        owner.startDayPicker.setMaxValue(daysMonth);
        owner.notifyBeginDateChanged();
    }
}
