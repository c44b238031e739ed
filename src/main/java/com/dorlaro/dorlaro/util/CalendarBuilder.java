/*
 * Builds the cell list for a Sunday-first month grid. It starts with day-0 placeholders for the
 * weekdays before the 1st, then the month's days in order, then day-0 padding to fill 4, 5 or 6
 * rows of seven. Dates are computed in a fixed GMT+08:00 time zone, and every cell carries the
 * given year and 1-based month.
 */
package com.dorlaro.dorlaro.util;

import com.dorlaro.dorlaro.model.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Class in charge of creating the ArrayList<CalendarDay> for the months calendar
 */
public class CalendarBuilder {

    public ArrayList<CalendarDay> buildMonthDays(int year,
                                                 int _1_based_month) {
        ArrayList<CalendarDay> monthDays = new ArrayList<>();

        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
        Calendar calendar = Calendar.getInstance(tz);
        // Calendar months are 0-based, hence the -1.
        calendar.set(year, _1_based_month - 1, 1);
        int monthDaysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and the number of placeholders is that
        // value minus 1; mapping Sunday to 0 gives it none.
        if (firstDayOfWeek == Calendar.SUNDAY) {
            firstDayOfWeek = 0;
        }


        calendar.add(Calendar.DAY_OF_MONTH, (-1 * firstDayOfWeek)); //move back by the weekday offset of the 1st
        // Going back f days and then forward f-1 times leaves the calendar on the day before the
        // 1st. For example, a Wednesday 1st (4) adds 3 placeholders.
        for (int i = 1; i < firstDayOfWeek; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            CalendarDay day = new CalendarDay();
            day.setYear(year);
            day.setMonth(_1_based_month);
            day.setDay(0);
            monthDays.add(day);
        }

        int size = monthDays.size();


        if (firstDayOfWeek == 0) {
            //step back one day so the first add below lands on the 1st
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // Chooses the smallest total of 28, 35 or 42 cells that fits: a 31-day month starting
        // Saturday has 6 placeholders, 22 and 29 are too few, so 36 more cells are added.
        int days = 28 - size;
        if (days >= monthDaysCount) {
            days = 28 - size;
        } else {
            days = 35 - size;
            if (days >= monthDaysCount) {
                days = 35 - size;
            } else {
                days = 42 - size;
            }
        }
        for (int i = 0; i < days; i++) {
            // day starts from 0
            CalendarDay day = new CalendarDay();
            day.setYear(year);
            day.setMonth(_1_based_month);
            day.setDay(0);
            // Only the first monthDaysCount cells advance the calendar and get a real day number;
            // the rest stay 0.
            if (i < monthDaysCount) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                day.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                monthDays.add(day);

            } else {
                monthDays.add(day);
            }
        }
        return monthDays;
    }
}
