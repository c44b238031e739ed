/*
 * Shows a DatePickerView in an AlertDialog whose title gives the chosen date with its year and
 * weekday. The calendar field holds the dialog's state. It starts at the given time, and
 * DateTimeChangeAdapter updates its year, month and day and calls updateTitle on each change.
 * Confirming hands the calendar's milliseconds to the set listener.
 */
package com.dorlaro.dorlaro.bill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import java.util.Calendar;

public class DateTimeDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private DatePickerView picker;
    private OnDateTimeSetListener callback;

    public interface OnDateTimeSetListener {
        void onDateTimeSet(AlertDialog dialog, long timeMillis);
    }
    /**
     * 打开日历后显示此日期
     */
    Calendar calendar = Calendar.getInstance();
    public DateTimeDialog(Context context, long timeMillis) {
        super(context);
        picker = new DatePickerView(context, timeMillis);
        setView(picker);
        picker.setOnDateTimeChangedListener(new DateTimeChangeAdapter(this));
        // Only the positive button uses this dialog as its click listener. The negative button has
        // none and just closes the dialog, so nothing is reported on cancel.
        setButton("确定", this);
        setButton2("取消", (DialogInterface.OnClickListener) null);
        calendar.setTimeInMillis(timeMillis);
        updateTitle(calendar.getTimeInMillis());
    }

    void updateTitle(long timeMillis) {
        final int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY;
        this.setTitle(DateUtils.formatDateTime(this.getContext(),
                timeMillis, flags));
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        if (callback != null) {
            callback.onDateTimeSet(this, calendar.getTimeInMillis());
        }
    }
}
