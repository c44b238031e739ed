/*
 * Drives the add tab's date dialog as a user would and checks which dates the app accepts. pick
 * opens the dialog from the popup's calendar button, climbs to the DatePickerView and turns year,
 * month and day through their listeners, then confirms. refusalFor, stored, ymd and label give the
 * expected toast, stored date and button text.
 */
package com.dorlaro.dorlaro.bill;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorlaro.dorlaro.AppDriver;
import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** Picks dates in the add screen's date dialog, as a user does, and checks what is refused. */
@RunWith(RobolectricTestRunner.class)
public class DatePickedListenerTest {
    private AppDriver d;
    /**
     * Every expected date comes from this one instance, fixed to the GMT+08:00 zone, so near
     * midnight the tests follow that zone's calendar, not the machine's.
     */
    private final Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

    @Before
    public void openAddTab() {
        d = new AppDriver();
        AppDriver.touch(d.view(R.id.id_tab3));
    }

    @After
    public void close() throws Exception {
        d.close();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The value is set before the listener runs, with the old and new values, which is the order a
     * real picker reports a change in.
     */
    private static void turn(NumberPicker p, NumberPicker.OnValueChangeListener l, int value) {
        int old = p.getValue();
        p.setValue(value);
        l.onValueChange(p, old, value);
    }

    private TextView dateButton() {
        return (TextView) AppDriver.latestPopup().getContentView().findViewById(R.id.id_btn_calender);
    }

    /** Opens the date dialog, turns year, month, day to the date of c, and confirms. */
    private void pick(Calendar c) {
        // Resetting first means the toast read afterwards can only come from this pick.
        ShadowToast.reset();
        dateButton().performClick();
        AppDriver.idle();
        DateTimeDialog dialog = (DateTimeDialog) ShadowDialog.getLatestDialog();
        View v = dialog.findViewById(R.id.np_year);
        while (!(v instanceof DatePickerView)) v = (View) v.getParent();
        DatePickerView picker = (DatePickerView) v;
        turn(picker.yearPicker, new YearChangeListener(picker), c.get(Calendar.YEAR));
        // Calendar months are 0-based while the month picker shows 1 to 12, hence the plus one.
        turn(picker.monthPicker, new MonthChangeListener(picker), c.get(Calendar.MONTH) + 1);
        turn(picker.dayPicker, new DayChangeListener(picker), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private Calendar fromToday(int field, int amount) {
        Calendar c = (Calendar) today.clone();
        c.add(field, amount);
        return c;
    }

    /** The refusal the app owes a future date c: by year, else by month, else by day. */
    private int refusalFor(Calendar c) {
        // The order matters: a date next year is refused by year even when its month and day also
        // differ, and only a same-year date is judged by month.
        if (c.get(Calendar.YEAR) != today.get(Calendar.YEAR)) return R.string.beyond_year;
        if (c.get(Calendar.MONTH) != today.get(Calendar.MONTH)) return R.string.beyond_mounth;
        return R.string.beyond_day;
    }

    private String stored() {
        return AppState.store.year + "/" + AppState.store.month + "/" + AppState.store.day;
    }

    private static String ymd(Calendar c) {
        return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
    }

    private static String label(Calendar c) {
        return (c.get(Calendar.MONTH) + 1) + string(R.string.name_yue) + c.get(Calendar.DAY_OF_MONTH)
                + string(R.string.name_ri);
    }

    @Test
    public void futureDatesAreRefusedAndLeaveTheDateAlone() {
        // Stepping back to the 1st and then one month ahead gives the 1st of next month; in
        // December that lands in next year, so refusalFor expects the year message instead.
        Calendar nextMonth = fromToday(Calendar.DAY_OF_MONTH, 1 - today.get(Calendar.DAY_OF_MONTH));
        nextMonth.add(Calendar.MONTH, 1);   // the 1st of next month
        String label = label(today);
        for (Calendar future : new Calendar[]{fromToday(Calendar.YEAR, 1), nextMonth,
                fromToday(Calendar.DAY_OF_MONTH, 1)}) {
            pick(future);
            assertEquals(ymd(future), string(refusalFor(future)), ShadowToast.getTextOfLatestToast());
            assertEquals(label, dateButton().getText().toString());
            // A refused pick must leave the stored date at today; AppState.store keeps a 1-based
            // month, as ymd writes it.
            assertEquals(ymd(today), stored());
        }
    }

    @Test
    public void pastDatesAreTaken() {
        Calendar yesterday = fromToday(Calendar.DAY_OF_MONTH, -1);
        pick(yesterday);
        assertEquals(label(yesterday), dateButton().getText().toString());
        assertEquals(ymd(yesterday), stored());

        Calendar lastDecember = fromToday(Calendar.YEAR, -1);
        // December 31 of last year has a later month and day than any date this year, so only the
        // year can mark it as past.
        lastDecember.set(lastDecember.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        pick(lastDecember);
        assertEquals("a later month and day of an earlier year", label(lastDecember),
                dateButton().getText().toString());
        assertEquals(ymd(lastDecember), stored());
    }
}
