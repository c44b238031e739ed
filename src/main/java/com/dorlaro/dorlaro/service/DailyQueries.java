/*
 * Maintains the day-summary list returned by CategoryRepository.getDayAmounts(), which holds one
 * DayAmount per date with summed expense and income. rebuildSummary recomputes that list from the
 * records returned by CategoryRepository.getRecords(). addToSummary, removeFromSummary and
 * updateSummary adjust it one record at a time as records change. Lookups scan the list linearly
 * by year, month and day, and the two total queries only read it.
 */
package com.dorlaro.dorlaro.service;

import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord2;
import com.dorlaro.dorlaro.model.DayAmount;
import com.dorlaro.dorlaro.model.DayTotals;

import java.util.ArrayList;

public class DailyQueries {

    // rebuild the daily summary: day, expense, income
    public static boolean rebuildSummary() {
        boolean bRet = true;
        int preYear, preMonth, preDay;
        double outAmount = 0;
        double inAmount = 0;
        DayAmount dayAmount;

        ArrayList<BillRecord2> billRecords = CategoryRepository.getRecords();
        ArrayList<DayAmount> dayAmounts = CategoryRepository.getDayAmounts();

        if (billRecords == null || dayAmounts == null) {
            return false;
        }

        // Clears the list in place rather than replacing it, then refills it.
        dayAmounts.clear();
        outAmount = 0;
        inAmount = 0;
        preYear = 0;
        preMonth = 0;
        preDay = 0;
        // Records are grouped only while consecutive records share a date, so dates A, A, B, A
        // give three entries, two of them for A.
        for (int i = 0; i < billRecords.size(); ++i) {
            BillRecord2 record = billRecords.get(i);
            // The first record opens the first entry and then falls into the same-date branch
            // below, which adds its amounts.
            if (i == 0) {
                preYear = record.year;
                preMonth = record.month;
                preDay = record.day;
                dayAmount = new DayAmount();
                dayAmount.year = record.year;
                dayAmount.month = record.month;
                dayAmount.day = record.day;
                dayAmounts.add(dayAmount);
            }
            if (record.year == preYear && record.month == preMonth && record.day == preDay) {
                inAmount += record.income;
                outAmount += record.expense;
            } else {
                // A new date flushes the running sums into the last entry, restarts them with this
                // record's amounts and opens an entry for the new date.
                preYear = record.year;
                preMonth = record.month;
                preDay = record.day;
                dayAmount = dayAmounts.get(dayAmounts.size()-1);
                dayAmount.expense = outAmount;
                dayAmount.income = inAmount;
                outAmount = record.expense;
                inAmount = record.income;
                dayAmount = new DayAmount();
                dayAmount.year = record.year;
                dayAmount.month = record.month;
                dayAmount.day = record.day;
                dayAmounts.add(dayAmount);
            }
        }

        // The last entry's sums are written only here, after the loop; with no records the list
        // stays empty.
        if (billRecords.size() > 0) {
            dayAmount = dayAmounts.get(dayAmounts.size()-1);
            dayAmount.expense = outAmount;
            dayAmount.income = inAmount;
        }

        return bRet;
    }

    // add record to the summary of daily income and outlay
    public static boolean addToSummary(BillRecord2 bill) {
        DayAmount dayAmount;
        boolean bRet = true;
        ArrayList<DayAmount> dayAmounts = CategoryRepository.getDayAmounts();
        if (dayAmounts == null || bill == null) {
            return false;
        }

        // Adds to the existing entry for the bill's date, or appends a new entry seeded with the
        // bill's amounts, placed at the end whatever its date.
        dayAmount = findSummary(bill.year, bill.month, bill.day);
        if (dayAmount == null) {
            dayAmount = new DayAmount();
            dayAmount.year = bill.year;
            dayAmount.month = bill.month;
            dayAmount.day = bill.day;
            dayAmount.expense = bill.expense;
            dayAmount.income = bill.income;
            dayAmounts.add(dayAmount);
        }
        else {
            dayAmount.expense += bill.expense;
            dayAmount.income += bill.income;
        }

        return bRet;
    }

    // remove record in the daily summary
    public static boolean removeFromSummary(BillRecord2 bill) {
        boolean bRet = true;
        DayAmount dayAmount;
        ArrayList<DayAmount> dayAmounts = CategoryRepository.getDayAmounts();
        if (dayAmounts == null) {
            return false;
        }

        dayAmount = findSummary(bill.year, bill.month, bill.day);
        if (dayAmount != null) {
            // Subtracts the bill's amounts; for example, an entry with expense 30 and income 0
            // minus a 30 expense bill is left at 0 and 0, and removeEmptyEntries then drops it.
            dayAmount.expense -= bill.expense;
            dayAmount.income -= bill.income;
            removeEmptyEntries();
        }
        else
        {
            // No entry for the bill's date leaves the list unchanged and returns false.
            bRet = false;
        }

        return bRet;
    }

    // update record in the daily summary
    public static boolean updateSummary(BillRecord2 oldBill, BillRecord2 newBill) {
        boolean bRet = true;
        DayAmount dayAmount;
        ArrayList<DayAmount> dayAmounts = CategoryRepository.getDayAmounts();
        if (dayAmounts == null) {
            return false;
        }

        // The lookup uses the old date; if no entry exists for it, nothing changes and false is
        // returned.
        dayAmount = findSummary(oldBill.year, oldBill.month, oldBill.day);
        if (dayAmount != null) {
            if (newBill.year == oldBill.year &&
                    newBill.month == oldBill.month &&
                    newBill.day == oldBill.day) {
                // Same date: applies only the difference, so an expense changed from 20 to 35 adds
                // 15. This branch does not drop an entry that reaches zero.
                dayAmount.expense += newBill.expense - oldBill.expense;
                dayAmount.income += newBill.income - oldBill.income;
            }
            else
            {
                // Date changed: the old amounts leave the old day, which may drop its entry, and
                // the new amounts go to the new day, which may create an entry.
                removeFromSummary(oldBill);
                addToSummary(newBill);
            }
        }
        else
        {
            bRet = false;
        }

        return bRet;
    }

    private static void removeEmptyEntries() {
        ArrayList<DayAmount> dayAmounts = CategoryRepository.getDayAmounts();
        if (dayAmounts == null) {
            return;
        }

        for (int i = 0; i < dayAmounts.size(); ++i) {
            DayAmount dayAmount = dayAmounts.get(i);
            // Drops entries with no positive expense and no positive income, and i-- keeps the
            // index on the element that shifts into the freed slot.
            if (dayAmount.expense <= 0 && dayAmount.income <= 0) {
                dayAmounts.remove(i--);
            }
        }
    }

    private static DayAmount findSummary(int year, int month, int day) {
        ArrayList<DayAmount> dayAmounts = CategoryRepository.getDayAmounts();
        if (dayAmounts == null) {
            return null;
        }

        // Returns the first entry matching all three date fields, or null when none does.
        for (int i = 0; i < dayAmounts.size(); ++i) {
            DayAmount dayAmount = dayAmounts.get(i);
            if (dayAmount.year == year &&
                    dayAmount.month == month && dayAmount.day == day) {
                return dayAmount;
            }
        }

        return null;
    }

    // Get daily totals
    public static DayTotals getDayTotals(int year, int month, int day) {
        // Stays null when the list is missing or no entry matches, so callers must handle null;
        // getRecordsWithSeparators treats it as zero totals.
        DayTotals dayTotals = null;
        ArrayList<DayAmount> dayAmounts = CategoryRepository.getDayAmounts();
        if (dayAmounts == null) {
            return dayTotals;
        }

        for (int i = 0; i < dayAmounts.size(); ++i) {
            DayAmount dayAmount = dayAmounts.get(i);
            if (dayAmount.year == year && dayAmount.month == month && dayAmount.day == day) {
                dayTotals = new DayTotals();
                dayTotals.expense = dayAmount.expense;
                dayTotals.income = dayAmount.income;
                // Stops at the first match, so a later entry for the same date is not counted.
                break;
            }
        }

        return dayTotals;
    }

    // Get the totals for all the days in a month
    public static DayTotals getMonthTotals(int year, int month) {
        // Starts at zero, so a missing list or an empty month yields zero totals rather than null.
        DayTotals totals = new DayTotals();
        ArrayList<DayAmount> dayAmounts = CategoryRepository.getDayAmounts();
        if (dayAmounts == null) {
            return totals;
        }

        for (int i = 0; i < dayAmounts.size(); ++i) {
            DayAmount dayAmount = dayAmounts.get(i);
            // Sums every entry of the month, including several entries for one date.
            if (dayAmount.year == year && dayAmount.month == month) {
                totals.expense += dayAmount.expense;
                totals.income += dayAmount.income;
            }
        }

        return totals;
    }
}
