/*
 * Builds a DatePickerView at noon on a given date and turns its pickers through their change
 * listeners. It then checks the view's fields, the day picker's value and maximum, and the last
 * date sent to the view's listener. The listener is attached after construction, so notified only
 * holds changes made by turning.
 */
package com.dorlaro.dorlaro.bill;

import static org.junit.Assert.assertEquals;

import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {
    private int[] notified;

    private DatePickerView picker(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Noon keeps the time away from midnight, and month - 1 converts to Calendar's 0-based
        // month.
        c.set(year, month - 1, day, 12, 0, 0);
        DatePickerView view = new DatePickerView(RuntimeEnvironment.getApplication(), c.getTimeInMillis());
        view.setOnDateTimeChangedListener((v, y, m, d) -> notified = new int[]{y, m, d});
        return view;
    }

    /** Turns a picker as a user would: the value changes, then its listener runs. */
    private static void turn(NumberPicker p, NumberPicker.OnValueChangeListener l, int value) {
        int old = p.getValue();
        p.setValue(value);
        l.onValueChange(p, old, value);
    }

    /** Asserts the view's date, what its day picker shows and allows, and the last notification. */
    private void assertState(DatePickerView v, int y, int m, int d, int maxDay) {
        assertEquals(y + "/" + m + "/" + d, v.year + "/" + v.month + "/" + v.day);
        assertEquals("day picker value", d, v.dayPicker.getValue());
        assertEquals("day picker max", maxDay, v.dayPicker.getMaxValue());
        // The view's fields hold a 1-based month but the listener receives it 0-based, so m - 1 is
        // expected.
        assertEquals("listener gets the month 0-based", Arrays.toString(new int[]{y, m - 1, d}),
                Arrays.toString(notified));
    }

    @Test
    public void theDayMaximumFollowsTheMonthFromTheStart() {
        assertEquals("February 2023 has 28 days", 28, picker(2023, 2, 10).dayPicker.getMaxValue());
    }

    @Test
    public void monthChangeClampsTheDayAndSetsTheDayMaximum() {
        DatePickerView v = picker(2024, 1, 31);
        MonthChangeListener months = new MonthChangeListener(v);
        // From January 31, April clamps the day to 30 and February 2024 clamps it to 29. December
        // allows 31 but keeps 29, since the day is only lowered, never raised back.
        turn(v.monthPicker, months, 4);
        assertState(v, 2024, 4, 30, 30);
        turn(v.monthPicker, months, 2);
        assertState(v, 2024, 2, 29, 29);
        turn(v.monthPicker, months, 12);
        assertState(v, 2024, 12, 29, 31);
        turn(v.dayPicker, new DayChangeListener(v), 31);
        assertState(v, 2024, 12, 31, 31);
    }

    @Test
    public void yearChangeRechecksOnlyFebruary() {
        DatePickerView v = picker(2024, 2, 29);
        YearChangeListener years = new YearChangeListener(v);
        // In 2023 February 29 becomes 28. In 2000, a leap year, the maximum returns to 29 but the
        // day stays 28.
        turn(v.yearPicker, years, 2023);
        assertState(v, 2023, 2, 28, 28);
        turn(v.yearPicker, years, 2000);
        assertState(v, 2000, 2, 28, 29);

        // Outside February a year change leaves the 31st alone.
        DatePickerView march = picker(2024, 3, 31);
        turn(march.yearPicker, new YearChangeListener(march), 2023);
        assertState(march, 2023, 3, 31, 31);
    }
}
