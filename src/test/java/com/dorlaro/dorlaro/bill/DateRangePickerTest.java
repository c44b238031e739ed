/*
 * Drives the start and end picker rows of a DateRangePicker through their year, month and day
 * listeners and through the week, month and year presets. Each row must keep its day within the
 * chosen month, and each change must reach that row's listener, recorded in begin or end. start,
 * end and shown render a row or Calendar in that form plus the day maximum, so one string compares
 * both.
 */
package com.dorlaro.dorlaro.bill;

import static org.junit.Assert.assertEquals;

import android.widget.NumberPicker;

import com.dorlaro.dorlaro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateRangePickerTest {
    private String begin;
    private String end;

    private DateRangePicker range(int y1, int m1, int d1, int y2, int m2, int d2) {
        Calendar c = Calendar.getInstance();
        // The second set reuses the same Calendar after the start's millis were read, so both
        // dates fall at noon.
        c.set(y1, m1 - 1, d1, 12, 0, 0);
        long start = c.getTimeInMillis();
        c.set(y2, m2 - 1, d2, 12, 0, 0);
        DateRangePicker p = new DateRangePicker(RuntimeEnvironment.getApplication(), start, c.getTimeInMillis());
        p.setOnBeginDataChangedListener((v, y, m, d) -> begin = y + "/" + m + "/" + d);
        p.setOnEndDateChangedListener((v, y, m, d) -> end = y + "/" + m + "/" + d);
        return p;
    }

    /** Turns a picker as a user would: the value changes, then its listener runs. */
    private static void turn(NumberPicker p, NumberPicker.OnValueChangeListener l, int value) {
        int old = p.getValue();
        p.setValue(value);
        l.onValueChange(p, old, value);
    }

    /** "y/m/d maxN" as a row's pickers show it, the month 0-based as the listeners get it. */
    private static String start(DateRangePicker p) {
        // The month picker shows 1 to 12, so minus one gives the listeners' 0-based month.
        return p.startYearPicker.getValue() + "/" + (p.startMonthPicker.getValue() - 1) + "/"
                + p.startDayPicker.getValue() + " max" + p.startDayPicker.getMaxValue();
    }

    private static String end(DateRangePicker p) {
        return p.endYearPicker.getValue() + "/" + (p.endMonthPicker.getValue() - 1) + "/"
                + p.endDayPicker.getValue() + " max" + p.endDayPicker.getMaxValue();
    }

    private static String shown(Calendar c) {
        return c.get(Calendar.YEAR) + "/" + c.get(Calendar.MONTH) + "/" + c.get(Calendar.DAY_OF_MONTH)
                + " max" + c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void startPickersClampTheDayToTheMonth() {
        DateRangePicker p = range(2024, 1, 31, 2024, 12, 31);
        turn(p.startMonthPicker, new StartMonthChangeListener(p), 2);
        // From January 31 2024, choosing February clamps the day to 29, shown as month 1.
        assertEquals("2024/1/29 max29", start(p));
        assertEquals("2024/1/29", begin);
        // 2023 has no February 29, so the day drops to 28 along with the maximum.
        turn(p.startYearPicker, new StartYearChangeListener(p), 2023);
        assertEquals("2023/1/28 max28", start(p));
        assertEquals("2023/1/28", begin);
        turn(p.startMonthPicker, new StartMonthChangeListener(p), 3);
        turn(p.startDayPicker, new StartDayChangeListener(p), 31);
        // March raises the maximum to 31 but leaves the day at 28 until the day picker itself is
        // turned.
        assertEquals("2023/2/31 max31", start(p));
        assertEquals("2023/2/31", begin);
        assertEquals("the end is untouched", "2024/11/31 max31", end(p));
    }

    @Test
    public void endPickersClampTheDayToTheMonth() {
        DateRangePicker p = range(2024, 1, 1, 2024, 3, 31);
        turn(p.endMonthPicker, new EndMonthChangeListener(p), 4);
        assertEquals("2024/3/30 max30", end(p));
        assertEquals("2024/3/30", end);
        // Back to February 2024 clamps 30 to 29. Year 2100, divisible by 100 but not by 400, then
        // clamps it to 28.
        turn(p.endMonthPicker, new EndMonthChangeListener(p), 2);
        turn(p.endYearPicker, new EndYearChangeListener(p), 2100);
        assertEquals("2100 is not a leap year", "2100/1/28 max28", end(p));
        assertEquals("2100/1/28", end);
        // 2096 is a leap year, so the maximum returns to 29 and the day can be turned up to it.
        turn(p.endYearPicker, new EndYearChangeListener(p), 2096);
        turn(p.endDayPicker, new EndDayChangeListener(p), 29);
        assertEquals("2096/1/29 max29", end(p));
        assertEquals("2096/1/29", end);
        assertEquals("the start is untouched", "2024/0/1 max31", start(p));
    }

    @Test
    public void theDayMaximumFollowsTheMonthFromTheStart() {
        DateRangePicker p = range(2023, 2, 10, 2023, 4, 10);
        assertEquals("2023/1/10 max28", start(p));
        assertEquals("2023/3/10 max30", end(p));
    }

    /** Clicks a preset with both day pickers left at February 2023 (max 28), as a user may leave them. */
    private DateRangePicker preset(int button) {
        // Turning each month picker to the month it already shows still runs its listener. With
        // both maximums at 28, a preset ending on the 29th to 31st passes only if it also raises
        // the maximum.
        DateRangePicker p = range(2023, 2, 1, 2023, 2, 28);
        turn(p.startMonthPicker, new StartMonthChangeListener(p), 2);
        turn(p.endMonthPicker, new EndMonthChangeListener(p), 2);
        p.findViewById(button).performClick();
        return p;
    }

    /** Asserts the preset's range reached both listeners and both picker rows. */
    private void assertRange(DateRangePicker p, Calendar from, Calendar to) {
        String a = shown(from), b = shown(to);
        // begin and end carry no maximum, so only the text before the space is compared with them.
        assertEquals(a.substring(0, a.indexOf(' ')), begin);
        assertEquals(b.substring(0, b.indexOf(' ')), end);
        assertEquals("start pickers", a, start(p));
        assertEquals("end pickers", b, end(p));
    }

    @Test
    public void weekPresetRunsFromMondayToSundayOfThisWeek() {
        DateRangePicker p = preset(R.id.cur_week);
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (dow + 5) % 7 counts days since Monday:
        // Monday 2 gives 0, Wednesday 4 gives 2.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7)); // Sunday: 6 back
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        assertRange(p, monday, sunday);
    }

    @Test
    public void monthPresetRunsFromTheFirstToTheLastDayOfThisMonth() {
        DateRangePicker p = preset(R.id.cur_month);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) first.clone();
        // getActualMaximum gives this month's length, 28 to 31, which is also the maximum the end
        // row must show.
        last.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertRange(p, first, last);
    }

    @Test
    public void yearPresetRunsFromJanuaryFirstToDecemberLast() {
        DateRangePicker p = preset(R.id.cur_year);
        Calendar first = Calendar.getInstance();
        first.set(first.get(Calendar.YEAR), Calendar.JANUARY, 1);
        Calendar last = (Calendar) first.clone();
        last.set(Calendar.MONTH, Calendar.DECEMBER);
        last.set(Calendar.DAY_OF_MONTH, 31);
        assertRange(p, first, last);
    }
}
