/*
 * Tests the per-day summary that DailyQueries keeps in CategoryRepository's day-amount list, built
 * from bills made by bill(). rebuildSummary recomputes the whole list from the record list.
 * addToSummary, removeFromSummary and updateSummary adjust it one bill at a time. getDayTotals and
 * getMonthTotals read it back. Both lists are static and shared, so each test relies on clearLists
 * having emptied them after the test before.
 */
package com.dorlaro.dorlaro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord2;
import com.dorlaro.dorlaro.model.DayAmount;
import com.dorlaro.dorlaro.model.DayTotals;

import org.junit.After;
import org.junit.Test;

public class DailyQueriesTest {

    /**
     * Sets only the date and the two amounts; every other field keeps the BillRecord2 default.
     * RecordRepositoryTest builds its bills with this too.
     */
    static BillRecord2 bill(int y, int m, int d, double expense, double income) {
        BillRecord2 b = new BillRecord2();
        b.year = y;
        b.month = m;
        b.day = d;
        b.expense = expense;
        b.income = income;
        return b;
    }

    /** Asserts the summary row of a day as "-expense +income". */
    static void assertDay(int y, int m, int d, double expense, double income) {
        DayTotals t = DailyQueries.getDayTotals(y, m, d);
        // Expense and income are compared as one string, so a wrong amount and a missing row both
        // fail with one message, and that message is labelled with the date as y/m/d.
        assertEquals(y + "/" + m + "/" + d, "-" + expense + " +" + income,
                t == null ? "no row" : "-" + t.expense + " +" + t.income);
    }

    /**
     * The lists are static and RecordRepositoryTest uses them as well, so anything left behind
     * would leak into the next test.
     */
    @After
    public void clearLists() {
        CategoryRepository.getRecords().clear();
        CategoryRepository.getDayAmounts().clear();
    }

    @Test
    public void rebuildSummaryGroupsConsecutiveRecordsByDate() {
        // A leftover row must not survive, so rebuildSummary has to replace the list rather than
        // append to it.
        CategoryRepository.getDayAmounts().add(new DayAmount());   // stale row, must go
        CategoryRepository.getRecords().add(bill(2024, 3, 5, 10, 0));
        CategoryRepository.getRecords().add(bill(2024, 3, 5, 1, 20));
        CategoryRepository.getRecords().add(bill(2024, 3, 4, 7, 0));
        CategoryRepository.getRecords().add(bill(2024, 2, 4, 0, 5));
        assertTrue(DailyQueries.rebuildSummary());
        // Three rows: the two adjacent 2024/3/5 bills merge into expense 10+1=11 and income
        // 0+20=20. 2024/3/4 and 2024/2/4 stay apart although both fall on day 4.
        assertEquals(3, CategoryRepository.getDayAmounts().size());
        // The first row is day 5, so the rows keep the order of the records.
        assertEquals(5, CategoryRepository.getDayAmounts().get(0).day);
        assertDay(2024, 3, 5, 11, 20);
        assertDay(2024, 3, 4, 7, 0);
        assertDay(2024, 2, 4, 0, 5);

        CategoryRepository.getRecords().clear();
        // An empty record list still counts as a successful rebuild and leaves no rows.
        assertTrue(DailyQueries.rebuildSummary());
        assertTrue(CategoryRepository.getDayAmounts().isEmpty());
    }

    @Test
    public void addToSummaryAddsToTheDayOrCreatesIt() {
        DailyQueries.addToSummary(bill(2024, 3, 5, 10, 0));
        DailyQueries.addToSummary(bill(2024, 3, 5, 2.5, 4));
        DailyQueries.addToSummary(bill(2024, 3, 6, 0, 8));
        assertEquals(2, CategoryRepository.getDayAmounts().size());
        // Two bills on the same day add up: expense 10+2.5=12.5 and income 0+4=4. The bill on 3/6
        // creates a second row.
        assertDay(2024, 3, 5, 12.5, 4);
        assertDay(2024, 3, 6, 0, 8);
        // A day with no row gives null rather than zero totals.
        assertNull("an unknown day has no totals", DailyQueries.getDayTotals(2024, 3, 7));
    }

    @Test
    public void removeFromSummarySubtractsAndDropsADayWithNothingLeft() {
        DailyQueries.addToSummary(bill(2024, 3, 5, 10, 0));
        DailyQueries.addToSummary(bill(2024, 3, 5, 5, 0));
        // The day exists, so this returns true and the expense drops from 15 to 10.
        assertTrue(DailyQueries.removeFromSummary(bill(2024, 3, 5, 5, 0)));
        assertDay(2024, 3, 5, 10, 0);
        assertFalse("unknown day", DailyQueries.removeFromSummary(bill(2024, 3, 9, 5, 0)));

        // 0.5 and 0.25 are exact in binary, so 0.75-0.5-0.25 comes out as exactly zero and the day
        // must be dropped with no rounding remainder.
        DailyQueries.addToSummary(bill(2024, 3, 6, 0.5, 0));
        DailyQueries.addToSummary(bill(2024, 3, 6, 0.25, 0));
        DailyQueries.removeFromSummary(bill(2024, 3, 6, 0.5, 0));
        DailyQueries.removeFromSummary(bill(2024, 3, 6, 0.25, 0));
        assertNull("a day whose bills are all removed is dropped",
                DailyQueries.getDayTotals(2024, 3, 6));
    }

    @Test
    public void updateSummaryAppliesTheDeltaOrMovesTheBill() {
        DailyQueries.addToSummary(bill(2024, 3, 5, 10, 0));
        DailyQueries.addToSummary(bill(2024, 3, 5, 3, 0));
        // On the same date the old bill is taken out and the new one put in: expense 13-3=10 and
        // income 0+6=6.
        assertTrue(DailyQueries.updateSummary(bill(2024, 3, 5, 3, 0), bill(2024, 3, 5, 0, 6)));
        assertDay(2024, 3, 5, 10, 6);

        // A changed date moves the bill. 3/5 keeps only its income of 6, and 4/1 gets expense 10.
        assertTrue(DailyQueries.updateSummary(bill(2024, 3, 5, 10, 0), bill(2024, 4, 1, 10, 0)));
        assertDay(2024, 3, 5, 0, 6);
        assertDay(2024, 4, 1, 10, 0);
        assertTrue(DailyQueries.updateSummary(bill(2024, 3, 5, 0, 6), bill(2024, 4, 1, 0, 6)));
        assertNull("the emptied old day is dropped", DailyQueries.getDayTotals(2024, 3, 5));
        assertDay(2024, 4, 1, 10, 6);

        // 3/5 was dropped by the move above, so the old day cannot be found and the update fails,
        // even though the new date is the same day.
        assertFalse("old day unknown", DailyQueries.updateSummary(bill(2024, 3, 5, 1, 0), bill(2024, 3, 5, 2, 0)));
    }

    @Test
    public void getMonthTotalsSumsOnlyThatMonth() {
        // Days 1 and 31 test both ends of March. The same month in another year and the next month
        // must not count, so the totals are 10+5=15 and 1+2=3.
        DailyQueries.addToSummary(bill(2024, 3, 1, 10, 1));
        DailyQueries.addToSummary(bill(2024, 3, 31, 5, 2));
        DailyQueries.addToSummary(bill(2024, 4, 1, 100, 100));
        DailyQueries.addToSummary(bill(2023, 3, 15, 100, 100));
        DayTotals t = DailyQueries.getMonthTotals(2024, 3);
        assertEquals("-15.0 +3.0", "-" + t.expense + " +" + t.income);
    }
}
