/*
 * Copies the day picker's new value into DatePickerView.day and reports the date; no clamping is
 * needed, because the picker's own maximum bounds the value.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.NumberPicker;

class DayChangeListener implements NumberPicker.OnValueChangeListener {

    final DatePickerView datePicker;

    DayChangeListener(DatePickerView datePicker){
        this.datePicker = datePicker;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        datePicker.day = datePicker.dayPicker.getValue();
        datePicker.notifyDateChanged();
    }
}
