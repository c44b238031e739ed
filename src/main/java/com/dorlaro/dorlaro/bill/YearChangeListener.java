/*
 * Handles a change of a DatePickerView's year by storing it and reporting the date. Only
 * February's length depends on the year, so only then is the day clamped and the day picker's
 * maximum reset.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.NumberPicker;

class YearChangeListener implements NumberPicker.OnValueChangeListener {
    final DatePickerView datePicker;

    YearChangeListener(DatePickerView datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        datePicker.year = datePicker.yearPicker.getValue();
        if(datePicker.month == 2){
            int daysMonth = datePicker.daysInMonth(datePicker.year, datePicker.month);
            // For example, day 29 becomes 28 when daysInMonth gives February 28 days in the new
            // year.
            if (datePicker.day > daysMonth) {
                datePicker.day = daysMonth;
                datePicker.dayPicker.setValue(datePicker.day);
            }
            datePicker.dayPicker.setMaxValue(daysMonth);
        }
        datePicker.notifyDateChanged();
    }
}
