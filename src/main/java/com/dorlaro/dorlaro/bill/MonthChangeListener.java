/*
 * Handles a change of a DatePickerView's month. It stores the month, clamps the day to the new
 * month's length from DatePickerView.daysInMonth, sets that length as the day picker's maximum,
 * and reports the date.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.NumberPicker;

class MonthChangeListener implements NumberPicker.OnValueChangeListener {

    final DatePickerView datePicker;

    MonthChangeListener(DatePickerView datePicker){
        this.datePicker = datePicker;
    }
    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        datePicker.month = datePicker.monthPicker.getValue();
        //根据月份，更新天数
        int daysMonth = datePicker.daysInMonth(datePicker.year,datePicker.month);
        if(datePicker.day > daysMonth){
            datePicker.day = daysMonth;
            datePicker.dayPicker.setValue(datePicker.day);
        }
        datePicker.dayPicker.setMaxValue(daysMonth);
        datePicker.notifyDateChanged();
    }
}
