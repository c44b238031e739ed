/*
 * Tests that CalendarBuilder.buildMonthDays lays a month out as a Sunday-first grid. assertGrid
 * checks every cell's day, with 0 for a blank, and checks that every cell, blanks included,
 * carries the requested year and month. The cell counts show that the grid is padded with blanks
 * to whole weeks.
 */
package com.dorlaro.dorlaro.util;

import static org.junit.Assert.assertEquals;

import com.dorlaro.dorlaro.model.CalendarDay;

import org.junit.Test;

import java.util.ArrayList;

public class CalendarBuilderTest {

    /** Asserts a Sunday-first grid: leading blanks (day 0), days 1..n, then trailing blanks. */
    private static void assertGrid(int year, int month, int leading, int days, int cells) {
        ArrayList<CalendarDay> grid = new CalendarBuilder().buildMonthDays(year, month);
        assertEquals(year + "/" + month + " cells", cells, grid.size());
        for (int i = 0; i < cells; i++) {
            // For 2015/6 (leading 1, 30 days, 35 cells), cell 0 is blank, cells 1 to 30 are days 1
            // to 30, and cells 31 to 34 are blank.
            int expected = i < leading || i >= leading + days ? 0 : i - leading + 1;
            assertEquals(year + "/" + month + " cell " + i, expected, grid.get(i).getDay());
            assertEquals(month, grid.get(i).getMonth());
            assertEquals(year, grid.get(i).getYear());
        }
    }

    @Test
    public void monthStartingOnSundayHasNoLeadingBlanks() {
        // February 2015 starts on a Sunday and has 28 days, exactly four weeks, so it has no
        // trailing blanks either.
        assertGrid(2015, 2, 0, 28, 28);
        assertGrid(2015, 11, 0, 30, 35);
    }

    @Test
    public void leadingBlanksEqualTheWeekdayOfTheFirst() {
        assertGrid(2015, 6, 1, 30, 35);   // Monday
        assertGrid(2024, 2, 4, 29, 35);   // Thursday, leap February
        // 6 leading blanks plus 31 days is 37 cells, which needs six weeks, or 42 cells.
        assertGrid(2015, 8, 6, 31, 42);   // Saturday
    }
}
