/*
 * Lets the user pick a start date and an end date on six NumberPickers. Week, month and year
 * buttons fill in the current Monday-to-Sunday week, calendar month or calendar year. The int
 * fields hold the chosen dates with 1-based months. The listener classes and onClick update those
 * fields, keep each day picker's maximum at the length of its month, and then call
 * notifyBeginDateChanged or notifyEndDateChanged. Those methods report to at most one begin
 * listener and one end listener, with the month made zero-based. The constructor must inflate the
 * layout and find the views before initDates and bindListeners use them.
 */
package com.dorlaro.dorlaro.bill;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * init beginDate and endDate
 */
public class DateRangePicker extends FrameLayout implements View.OnClickListener{

    /**
     * Start and end date pickers; months are shown as 1 to 12, not as Calendar's 0 to 11.
     */
    NumberPicker startYearPicker;
    NumberPicker startMonthPicker;
    NumberPicker startDayPicker;
    NumberPicker endYearPicker;
    NumberPicker endMonthPicker;
    NumberPicker endDayPicker;
    private Button weekButton;
    private Button monthButton;
    private Button yearButton;

    /**
     * The current range with 1-based months, read and written directly by the listener classes in
     * this package; the notify methods report these fields, not the pickers.
     */
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;
    /**
     * Scratch calendar that initDates uses to split the two millisecond times into fields.
     */
    private Calendar calendar;
    /**
     * Null means changes of that end of the range are not reported.
     */
    private OnBeginDateChangedListener beginListener;
    private OnEndDateChangedListener endListener;

    /**
     * Both times are read through Calendar.getInstance, so they are split into fields in the
     * default time zone. The listener fields below are initialised before this body runs, so
     * bindListeners never sees them as null.
     */
    public DateRangePicker(Context context, long startMillis, long endMillis) {
        super(context);
        inflate(context, R.layout.date_select, this);
        findViews();
        initDates(startMillis, endMillis);
        bindListeners();
    }

    private void findViews() {
        startYearPicker=((NumberPicker) findViewById(R.id.np_start_year));
        startMonthPicker=((NumberPicker) findViewById(R.id.np_start_month));
        startDayPicker=((NumberPicker) findViewById(R.id.np_start_day));
        endYearPicker=((NumberPicker) findViewById(R.id.np_end_year));
        endMonthPicker=((NumberPicker) findViewById(R.id.np_end_month));
        endDayPicker=((NumberPicker) findViewById(R.id.np_end_day));
        weekButton=((Button) findViewById(R.id.cur_week));
        monthButton=((Button) findViewById(R.id.cur_month));
        yearButton=((Button) findViewById(R.id.cur_year));

    }

    /**
     * Splits both times into the int fields, then sets each picker's range and value from them.
     */
    private void initDates(long startMillis, long endMillis) {

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis);
        startYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-to-12 value the month pickers
        // show; a March time gives 2 + 1 = 3.
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DATE);

        calendar.setTimeInMillis(endMillis);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DATE);


        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values are changed by scrolling rather than typed in.
        startYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        startYearPicker.setMinValue(1990);
        startYearPicker.setMaxValue(2100);
        startYearPicker.setValue(startYear);

        startMonthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        startMonthPicker.setMinValue(1);
        startMonthPicker.setMaxValue(12);
        startMonthPicker.setValue(startMonth);

        startDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        startDayPicker.setMinValue(1);
        // The day range starts at the length of the start month; the month and year listeners and
        // onClick keep it in step.
        startDayPicker.setMaxValue(AppState.daysInMonth(startYear, startMonth));
        startDayPicker.setValue(startDay);

        endYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        endYearPicker.setMinValue(1990);
        endYearPicker.setMaxValue(2100);
        endYearPicker.setValue(endYear);

        endMonthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        endMonthPicker.setMinValue(1);
        endMonthPicker.setMaxValue(12);
        endMonthPicker.setValue(endMonth);

        endDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        endDayPicker.setMinValue(1);
        endDayPicker.setMaxValue(AppState.daysInMonth(endYear, endMonth));
        endDayPicker.setValue(endDay);

    }


    /**
     * One listener object per picker; each holds this view and edits its package-private fields
     * directly.
     */
    private NumberPicker.OnValueChangeListener startYearListener = new StartYearChangeListener(this);
    private NumberPicker.OnValueChangeListener startMonthListener = new StartMonthChangeListener(this);
    private NumberPicker.OnValueChangeListener startDayListener = new StartDayChangeListener(this);
    private NumberPicker.OnValueChangeListener endYearListener = new EndYearChangeListener(this);
    private NumberPicker.OnValueChangeListener endMonthListener = new EndMonthChangeListener(this);
    private NumberPicker.OnValueChangeListener endDayListener = new EndDayChangeListener(this);

    /**
     * Runs last in the constructor, after initDates has given every picker its value.
     */
    private void bindListeners() {
        startYearPicker.setOnValueChangedListener(startYearListener);
        startMonthPicker.setOnValueChangedListener(startMonthListener);
        startDayPicker.setOnValueChangedListener(startDayListener);
        endYearPicker.setOnValueChangedListener(endYearListener);
        endMonthPicker.setOnValueChangedListener(endMonthListener);
        endDayPicker.setOnValueChangedListener(endDayListener);

        weekButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
    }

    /**
     * Each button replaces both dates at once. A programmatic setValue does not fire the pickers'
     * value-change listeners, so the two notify calls at the end of each case are what report the
     * new range.
     */
    @Override
    public void onClick(View view) {
        int startMaxDay;
        int endMaxDay;
        // Used by the month and year cases; the week case reads the current time through its own
        // calendars.
        Calendar today = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.cur_week:
                Calendar calendar2 = Calendar.getInstance();
                // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1
                // gives Monday = 1 and Sunday = 0.
                int dayOfWeek = calendar2.get(Calendar.DAY_OF_WEEK) - 1;
                int i = 0;
                // i is the day offset back to Monday. For example, Thursday gives dayOfWeek 4 and
                // i = -3, and Sunday gives -6.
                if (dayOfWeek == 0) {
                    i = -6;
                } else {
                    i = 1 - dayOfWeek;
                }
                // c starts at the current time, and shifting it by i days lands on this week's
                // Monday.
                GregorianCalendar c = new GregorianCalendar();
                c.add(GregorianCalendar.DATE, i);
                Date time = c.getTime();
                calendar2.setTime(time);

                startYear = calendar2.get(Calendar.YEAR);
                startMonth = calendar2.get(Calendar.MONTH) + 1;
                startDay = calendar2.get(Calendar.DAY_OF_MONTH);

                // A fresh calendar shifted by i + 6 days lands on the Sunday; for a Thursday that
                // is -3 + 6 = 3 days ahead.
                c = new GregorianCalendar();
                c.add(GregorianCalendar.DATE, i + 6);
                time = c.getTime();
                calendar2.clear();
                calendar2.setTime(time);
                endYear = calendar2.get(Calendar.YEAR);
                endMonth = calendar2.get(Calendar.MONTH) + 1;
                endDay = calendar2.get(Calendar.DAY_OF_MONTH);

                startMaxDay = AppState.daysInMonth(startYear, startMonth);
                endMaxDay = AppState.daysInMonth(endYear, endMonth);
                startYearPicker.setValue(startYear);
                startMonthPicker.setValue(startMonth);
                // The maximum is raised before the value is set; otherwise a day above the
                // previous month's maximum, such as 31 after a 28-day month, would not be kept.
                startDayPicker.setMaxValue(startMaxDay);
                startDayPicker.setValue(startDay);
                endYearPicker.setValue(endYear);
                endMonthPicker.setValue(endMonth);
                endDayPicker.setMaxValue(endMaxDay);
                endDayPicker.setValue(endDay);
                notifyBeginDateChanged();
                notifyEndDateChanged();
                break;
            // Current calendar month, from the 1st to its last day.
            case R.id.cur_month:
                startYear = today.get(Calendar.YEAR);
                startMonth = today.get(Calendar.MONTH) + 1;
                startDay = 1;
                startMaxDay = AppState.daysInMonth(startYear, startMonth);

                endYear = today.get(Calendar.YEAR);
                endMonth = today.get(Calendar.MONTH) + 1;
                // Start and end lie in the same month, so one month length serves as both the end
                // day and both maximums.
                endDay = startMaxDay;
                endMaxDay = startMaxDay;


                startYearPicker.setValue(startYear);
                startMonthPicker.setValue(startMonth);
                startDayPicker.setMaxValue(startMaxDay);
                startDayPicker.setValue(startDay);
                endYearPicker.setValue(endYear);
                endMonthPicker.setValue(endMonth);
                endDayPicker.setMaxValue(endMaxDay);
                endDayPicker.setValue(endDay);
                notifyBeginDateChanged();
                notifyEndDateChanged();
                break;
            // Current calendar year, from 1 January to 31 December.
            case R.id.cur_year:
                startYear = today.get(Calendar.YEAR);
                startMonth = 1;
                startDay = 1;
                // January and December both have 31 days, so these limits are fixed rather than
                // computed. Raising them before setValue lets day 31 be kept even when the pickers
                // were showing a shorter month.
                startMaxDay = 31;
                startDayPicker.setMaxValue(startMaxDay);
                endYear = today.get(Calendar.YEAR);
                endMonth = 12;
                endDay = 31;
                endMaxDay = 31;
                endDayPicker.setMaxValue(endMaxDay);

                startYearPicker.setValue(startYear);
                startMonthPicker.setValue(startMonth);
                startDayPicker.setValue(startDay);
                startDayPicker.setMaxValue(startMaxDay);

                endYearPicker.setValue(endYear);
                endMonthPicker.setValue(endMonth);
                endDayPicker.setValue(endDay);
                endDayPicker.setMaxValue(endMaxDay);
                notifyBeginDateChanged();
                notifyEndDateChanged();
                break;
        }
    }

    /**
     * Replaces any earlier begin listener; null stops begin reports.
     */
    public void setOnBeginDataChangedListener(OnBeginDateChangedListener listener){
        beginListener = listener;
    }

    /**
     * Sends the stored start fields with the month made zero-based; startMonth 3 is sent as 2.
     */
    final void notifyBeginDateChanged(){
        if(beginListener != null){
            beginListener.onBeginDateChanged(this,startYear,startMonth - 1, startDay);
        }
    }

    public void setOnEndDateChangedListener(OnEndDateChangedListener listener){
        endListener = listener;
    }

    /**
     * Does for the end fields what notifyBeginDateChanged does for the start fields.
     */
    final void notifyEndDateChanged(){
        if(endListener != null){
            endListener.onEndDateChanged(this, endYear, endMonth - 1, endDay);
        }
    }
    /**
     * monthOfYear is zero-based, as in Calendar.MONTH.
     */
    public interface OnBeginDateChangedListener{
        void onBeginDateChanged(DateRangePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public interface OnEndDateChangedListener{
        void onEndDateChanged(DateRangePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
