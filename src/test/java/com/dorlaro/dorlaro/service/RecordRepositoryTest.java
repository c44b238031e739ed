/*
 * Tests RecordRepository's queries over the static record list in CategoryRepository, and runs
 * under Robolectric so that addRecord can use a real BillDatabaseManager. add() writes each bill's
 * date into its remark, so remarks() turns any result into readable date labels for the
 * assertions. Records are added newest first, and the expected results keep that order. After each
 * test, clear() empties both shared lists and releases the database if one was opened.
 */
package com.dorlaro.dorlaro.service;

import static com.dorlaro.dorlaro.service.DailyQueriesTest.assertDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.db.BillDatabaseManager;
import com.dorlaro.dorlaro.model.BillRecord2;
import com.dorlaro.dorlaro.model.CategorySummary;
import com.dorlaro.dorlaro.util.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordRepositoryTest {
    /**
     * This is the repository's own list object, so records.get(i) sees the cached bill itself,
     * which lets the copy tests detect changes.
     */
    private final List<BillRecord2> records = CategoryRepository.getRecords();
    /**
     * Only the addRecord test creates a manager, which is why clear() checks for null.
     */
    private BillDatabaseManager manager;

    @After
    public void clear() {
        records.clear();
        CategoryRepository.getDayAmounts().clear();
        if (manager != null) {
            manager.releaseDatabase();
        }
    }

    /** A record labelled "y/m/d" in its remark, with a parseable timestamp. */
    private void add(int y, int m, int d, int category, double expense, double income) {
        BillRecord2 b = DailyQueriesTest.bill(y, m, d, expense, income);
        b.categoryId = category;
        b.remark = y + "/" + m + "/" + d;
        // The seconds field is the number of records added so far, so timestamps never repeat; the
        // third record on 2024/3/1 gets "2024-03-01 10:00:02".
        b.timestamp = String.format("%04d-%02d-%02d 10:00:%02d", y, m, d, records.size());
        records.add(b);
    }

    private static List<String> remarks(List<BillRecord2> list) {
        List<String> out = new ArrayList<>();
        for (BillRecord2 b : list) out.add(b.remark);
        return out;
    }

    @Test
    public void getRecordsInRangeIsInclusiveAtBothEnds() {
        for (int[] d : new int[][]{{2024, 3, 1}, {2024, 2, 6}, {2024, 2, 5}, {2024, 1, 15}, {2023, 12, 31},
                {2023, 11, 20}, {2023, 11, 19}, {2023, 6, 1}, {2022, 12, 1}}) {
            add(d[0], d[1], d[2], 1, 1, 0);
        }
        // Both end dates, 2023/11/20 and 2024/2/5, are included. 2024/2/6 and 2023/11/19, each one
        // day outside the range, are left out.
        assertEquals(Arrays.asList("2024/2/5", "2024/1/15", "2023/12/31", "2023/11/20"),
                remarks(RecordRepository.getRecordsInRange(2023, 11, 20, 2024, 2, 5)));
        // Every date in 2023 passes. 2022/12/1, one day before the start, is left out.
        assertEquals("a year strictly inside passes whole",
                Arrays.asList("2024/1/15", "2023/12/31", "2023/11/20", "2023/11/19", "2023/6/1"),
                remarks(RecordRepository.getRecordsInRange(2022, 12, 2, 2024, 1, 15)));
        assertEquals("within one year", Arrays.asList("2024/2/6", "2024/2/5", "2024/1/15"),
                remarks(RecordRepository.getRecordsInRange(2024, 1, 15, 2024, 2, 6)));
    }

    @Test
    public void getRecordsWithSeparatorsInsertsMonthHeadersAndDayTotals() {
        // Today's date is used because the expected rows give the current month no header row,
        // while older months get one.
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        add(y, m, d, 1, 3, 0);
        add(y, m, d, 2, 0, 4);
        add(2001, 5, 10, 1, 5, 0);
        add(2001, 5, 3, 1, 6, 0);
        add(2001, 4, 30, 1, 7, 0);
        add(2000, 4, 30, 1, 8, 0);
        // Day rows carry day totals, so the summary is built from these records before the query
        // runs.
        DailyQueries.rebuildSummary();

        // rows as "year/month/day -expense +income": headers are (year, month, 0), day rows (0, 0, day)
        StringBuilder rows = new StringBuilder();
        List<BillRecord2> list = RecordRepository.getRecordsWithSeparators();
        for (BillRecord2 r : list) {
            rows.append(r.year).append('/').append(r.month).append('/').append(r.day)
                    .append(" -").append((int) r.expense).append(" +").append((int) r.income).append(", ");
        }
        String today = y + "/" + m + "/" + d;
        // Today's day row holds expense 3 and income 4 from its two bills. 2001/4/30 and 2000/4/30
        // share a month and day but get separate headers and day rows.
        assertEquals("0/0/" + d + " -3 +4, " + today + " -3 +0, " + today + " -0 +4, "
                + "2001/5/0 -0 +0, 0/0/10 -5 +0, 2001/5/10 -5 +0, 0/0/3 -6 +0, 2001/5/3 -6 +0, "
                + "2001/4/0 -0 +0, 0/0/30 -7 +0, 2001/4/30 -7 +0, "
                + "2000/4/0 -0 +0, 0/0/30 -8 +0, 2000/4/30 -8 +0, ", rows.toString());
        // Element 1 is the first bill, after today's day row. Changing it leaves the cached record
        // at 3, so the list holds copies.
        list.get(1).expense = 99;
        assertEquals("records are copies", 3, records.get(0).expense, 0);
    }

    @Test
    public void getRecordsWithSeparatorsPointsTheCounterAtTheNewestBill() {
        add(2001, 5, 10, 1, 5, 0);
        add(2001, 5, 3, 1, 6, 0);
        // Record 0 gets the later timestamp of the two, so it is the newest bill.
        records.get(0).timestamp = "2001-05-10 12:30:00";
        records.get(1).timestamp = "2001-05-10 01:00:00";
        // 99 cannot be the expected result, so the assertion shows the call really set the
        // counter.
        AppState.counter = 99;
        RecordRepository.getRecordsWithSeparators();
        // 2 is the list index after the 2001/5 header at 0 and the day-10 row at 1.
        assertEquals("the first bill, after its month and day rows", 2, AppState.counter);
    }

    @Test
    public void getCategorySummariesMergesPerCategoryAndSide() {
        add(2024, 3, 9, 1, 10, 0);
        add(2024, 3, 8, 1, 0, 7);
        add(2024, 3, 8, 2, 3, 0);
        add(2024, 3, 1, 1, 5, 0);
        add(2024, 2, 1, 1, 100, 0);
        add(2023, 3, 1, 2, 100, 0);
        StringBuilder sums = new StringBuilder();
        for (CategorySummary c : RecordRepository.getCategorySummaries(2024, 3)) {
            sums.append(c.categoryId).append(c.isIncome ? " +" : " -").append(c.amount).append(", ");
        }
        // Category 1 expense is 10+5=15 and its income of 7 stays a separate entry. Category 2
        // expense is 3. 2024/2 and 2023/3 are left out.
        assertEquals("1 -15.0, 1 +7.0, 2 -3.0, ", sums.toString());
        // A month with no bills gives an empty list, not null.
        assertTrue(RecordRepository.getCategorySummaries(2024, 4).isEmpty());
    }

    @Test
    public void getRecordsForDayAndMonthReturnCopies() {
        add(2024, 3, 9, 1, 10, 0);
        add(2024, 3, 8, 1, 3, 0);
        add(2024, 2, 9, 1, 5, 0);
        add(2023, 3, 9, 1, 5, 0);
        add(2024, 3, 9, 2, 0, 7);
        List<BillRecord2> day = RecordRepository.getRecordsForDay(2024, 3, 9);
        // All three date fields must match: 2024/3/8, 2024/2/9 and 2023/3/9 are left out. Both
        // categories on 2024/3/9 come back in record order.
        assertEquals(Arrays.asList("2024/3/9", "2024/3/9"), remarks(day));
        day.get(0).expense = 99;
        assertEquals("the cached record is untouched", 10, records.get(0).expense, 0);
        List<BillRecord2> month = RecordRepository.getRecordsForMonth(2024, 3);
        assertEquals(Arrays.asList("2024/3/9", "2024/3/8", "2024/3/9"), remarks(month));
        month.get(1).day = 1;
        // Changing the day in the returned copy leaves the cached record's day at 8.
        assertEquals(8, records.get(1).day);
    }

    @Test
    public void addRecordRefusesABillWithNoAmountAndStoresOneWithIncomeOnly() {
        manager = new BillDatabaseManager(RuntimeEnvironment.getApplication());
        BillRecord2 empty = DailyQueriesTest.bill(2024, 3, 9, 0, 0);
        assertFalse(RecordRepository.addRecord(empty, manager));
        // With nothing written, loadBills is expected to return false.
        assertFalse("nothing stored", manager.loadBills(new ArrayList<BillRecord2>()));

        BillRecord2 income = DailyQueriesTest.bill(2024, 3, 9, 0, 12.5);
        assertTrue(RecordRepository.addRecord(income, manager));
        assertEquals(1, records.size());
        assertEquals(12.5, records.get(0).income, 0);
        // A stored bill is added to the shared list and given a timestamp, and its day is added to
        // the summary.
        assertFalse(records.get(0).timestamp.isEmpty());
        assertDay(2024, 3, 9, 0, 12.5);
    }
}
