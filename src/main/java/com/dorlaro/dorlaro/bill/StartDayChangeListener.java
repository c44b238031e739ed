/*
 * Copies the start day picker's new value into DateRangePicker.startDay and reports the begin
 * date; the picker's maximum already keeps the day within the month.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.NumberPicker;

class StartDayChangeListener implements NumberPicker.OnValueChangeListener {

    final DateRangePicker owner;
    StartDayChangeListener(DateRangePicker dateRangePicker){
        owner = dateRangePicker;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        owner.startDay = owner.startDayPicker.getValue();
        owner.notifyBeginDateChanged();
    }
}
