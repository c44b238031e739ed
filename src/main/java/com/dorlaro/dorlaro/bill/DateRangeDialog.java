/*
 * Wraps a DateRangePicker in an AlertDialog. The constructor seeds two Calendars from the given
 * millis and hands the dialog itself to the picker's change listeners. onClick passes the
 * calendars' current millis to the listener set through setOnDateRangeSelectedListener.
 */
package com.dorlaro.dorlaro.bill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Alert dialog around a DateRangePicker whose confirm button reports the picked start and end in
 * milliseconds to the registered listener; the range twin of DateTimeDialog.
 */
public class DateRangeDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private OnDateRangeSelectedListener callback;

    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(AlertDialog dialog, long startTime, long endTime);
    }

    /**
     * Kept in step with the pickers by BeginDateChangeListener and EndDateChangeListener.
     */
    Calendar beginCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();

    public DateRangeDialog(Context context, long startMillis, long endMillis) {
        super(context);
        beginCalendar.setTimeInMillis(startMillis);
        // The calendars are seeded before the picker can change them, so confirming untouched
        // pickers reports startMillis and endMillis as they were given.
        endCalendar.setTimeInMillis(endMillis);
        DateRangePicker picker = new DateRangePicker(context, startMillis, endMillis);
        setView(picker);
        picker.setOnBeginDataChangedListener(new BeginDateChangeListener(this));
        picker.setOnEndDateChangedListener(new EndDateChangeListener(this));
        setButton("确定", this);
        // The negative button has no listener, so onClick below is reached only from the positive
        // button.
        setButton2("取消", (DialogInterface.OnClickListener) null);
    }

    public void setOnDateRangeSelectedListener(OnDateRangeSelectedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        // With no listener set, the press reports nothing.
        if (callback != null) {
            callback.onDateRangeSelected(this, beginCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
        }
    }
}
