/*
 * Handles the date picked in the date-time dialog for a bill. It accepts the date only if it is
 * not after today, with today taken in the time zone named by the R.string.time resource. An
 * accepted date updates the date button label and the year, month and day in AppState.store. A
 * later date only shows a toast saying whether the year, month or day is too far ahead.
 */
package com.dorlaro.dorlaro.bill;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;

import java.util.Calendar;
import java.util.TimeZone;

/**
 *
 * Listen for date selection result. Sync AppState and display layout.
 *
 */
class DatePickedListener implements DateTimeDialog.OnDateTimeSetListener {

    final AddBillFragment fragment;

    DatePickedListener(AddBillFragment addBillFragment) {
        this.fragment = addBillFragment;
    }

    @Override
    public void onDateTimeSet(AlertDialog dialog, long date) {
        // The fragment's calendar takes the picked time before any check, so it keeps that time
        // even when the date is rejected below.
        fragment.calendar.setTimeInMillis(date);

        // Calendar.MONTH is zero-based, hence the +1: picking 5 March gives MONTH 2, so month is 3
        // and the label is 3, the month suffix, 5, the day suffix.
        String text = Integer.toString(fragment.calendar.get(Calendar.MONTH) + 1)
                + fragment.getString(R.string.name_yue)
                + Integer.toString(fragment.calendar.get(Calendar.DAY_OF_MONTH))
                + fragment.getString(R.string.name_ri);
        int month = fragment.calendar.get(Calendar.MONTH) + 1;


        Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone(fragment.getString(R.string.time)));
        // Checks go from year to month to day, and each later branch needs the same year. For
        // example, with today 10 June, a pick of 12 June passes the year and month checks and
        // fails only the day check.
        if ((calendar2.get(Calendar.YEAR) < fragment.calendar.get(Calendar.YEAR))) {
            Toast.makeText(fragment.inflater.getContext(), fragment.getString(R.string.beyond_year), Toast.LENGTH_SHORT).show();
        } else if ((calendar2.get(Calendar.YEAR) == fragment.calendar.get(Calendar.YEAR)) && (calendar2.get(Calendar.MONTH) + 1 < month)) {
            Toast.makeText(fragment.inflater.getContext(), fragment.getString(R.string.beyond_mounth), Toast.LENGTH_SHORT).show();
        } else if ((calendar2.get(Calendar.YEAR) == fragment.calendar.get(Calendar.YEAR)) && (calendar2.get(Calendar.MONTH) + 1 == month) && (calendar2.get(Calendar.DAY_OF_MONTH) < fragment.calendar.get(Calendar.DAY_OF_MONTH))) {
            Toast.makeText(fragment.inflater.getContext(), fragment.getString(R.string.beyond_day), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.inflater.getContext(), fragment.getString(R.string.choiced) + fragment.calendar.get(Calendar.YEAR) + fragment.getString(R.string.name_nian) + month + fragment.getString(R.string.name_yue) + fragment.calendar.get(Calendar.DAY_OF_MONTH) + fragment.getString(R.string.name_ri), Toast.LENGTH_SHORT).show();
            fragment.dateButton.setText(text);
            AppState.store.year = fragment.calendar.get(Calendar.YEAR);
            AppState.store.month = month;
            AppState.store.day = fragment.calendar.get(Calendar.DAY_OF_MONTH);
        }


    }
}
