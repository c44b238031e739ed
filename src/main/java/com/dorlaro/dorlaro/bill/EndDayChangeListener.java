/*
 * Copies the end day picker's new value into DateRangePicker.endDay and reports the end date; the
 * picker's maximum already keeps the day within the month.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.NumberPicker;

class EndDayChangeListener implements NumberPicker.OnValueChangeListener {

    final DateRangePicker owner;
    EndDayChangeListener(DateRangePicker dateRangePicker){
        owner = dateRangePicker;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        owner.endDay = owner.endDayPicker.getValue();
        owner.notifyEndDateChanged();
    }
}
