/*
 * Keeps the record list returned by CategoryRepository.getRecords() in step with the database and
 * with the day summary in DailyQueries. Each write goes to the database manager first. Only when
 * that succeeds is the list changed, either by reloading every record or by editing the matched
 * one, and then the summary is adjusted. Stored records are found by their timestamp string. The
 * read methods build new lists of copies, so changing a result leaves the stored records as they
 * are; getRecordsWithSeparators also sets AppState.counter.
 */
package com.dorlaro.dorlaro.service;

import com.dorlaro.dorlaro.util.AppState;
import com.dorlaro.dorlaro.db.BillDatabaseManager;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord2;
import com.dorlaro.dorlaro.model.CategorySummary;
import com.dorlaro.dorlaro.model.DayTotals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecordRepository {

    // Load all the records.
    public static boolean loadAll(ArrayList<BillRecord2> records, BillDatabaseManager dbMngr) {
        boolean bRet = true;
        if (records == null) {
            return false;
        }
        // The caller's list is emptied before the load, so its old contents are gone even if the
        // load fails.
        records.clear();
        bRet =  dbMngr.loadBills(records);
        return bRet;
    }

    // Save the record in the database immediately and update the daily summary
    public static boolean addRecord(BillRecord2 bill, BillDatabaseManager dbMngr) {
        if (dbMngr == null || bill == null)
            return false;
        // A bill with both amounts exactly zero is rejected before the database is touched.
        if (bill.income == 0 && bill.expense == 0)
            return false;

        boolean bRet = dbMngr.addBill(bill);
        if (bRet) {
            ArrayList<BillRecord2> billRecords = CategoryRepository.getRecords();
            // The whole list is reloaded from the database instead of the bill being inserted, so
            // the database load decides the order.
            if (billRecords != null && loadAll(billRecords, dbMngr)) {
                // The summary is updated only after a successful reload; if the reload fails,
                // false is returned even though the database call for the bill already succeeded.
                DailyQueries.addToSummary(bill);
            }
            else
            {
                bRet = false;
            }
        }

        return bRet;
    }

    // Delete the record from the database and daily summary
    public static boolean deleteRecord(BillRecord2 bill, BillDatabaseManager dbMngr) {
        boolean bRet = false;
        ArrayList<BillRecord2> records = CategoryRepository.getRecords();
        if (records == null || dbMngr == null) {
            return false;
        }

        // Looks up the position by timestamp first, so a bill missing from the list returns false
        // without touching the database.
        int index = indexOfRecord(bill.timestamp);
        if (index == -1) {
            return false;
        }

        bRet = dbMngr.deleteBill(bill);
        // The list and the summary change only after the database delete succeeds, and a failed
        // delete leaves both as they were.
        if (bRet) {
            records.remove(index);
            DailyQueries.removeFromSummary(bill);
        }

        return bRet;
    }

    // Update the database immediately and update the daily summary
    public static boolean updateRecord(BillRecord2 bill, BillDatabaseManager dbMngr) {
        boolean bRet = false;

        ArrayList<BillRecord2> records = CategoryRepository.getRecords();
        if (records == null) {
            return false;
        }

        // As in deleteRecord, a timestamp missing from the list returns false before any database
        // call.
        int index = indexOfRecord(bill.timestamp);
        if (index == -1) {
            return false;
        }

        if (dbMngr != null && dbMngr.updateBill(bill)) {
            // Snapshots the stored record first, because the same-date path below edits it in
            // place and the summary update still needs its old amounts and date.
            BillRecord2 oldBill = new BillRecord2();
            oldBill.copyFrom(records.get(index));

            // Same date: patches the stored record in place, keeping its position; year, month,
            // day, the type ids and the timestamp are not copied.
            if (oldBill.year == bill.year &&
                    oldBill.month == bill.month &&
                    oldBill.day == bill.day) {
                BillRecord2 c = records.get(index);
                if (c.description.equals(bill.description) == false) {
                    c.description = bill.description;
                }
                if (c.remark.equals(bill.remark) == false) {
                    c.remark = bill.remark;
                }
                c.expense = bill.expense;
                c.income = bill.income;
                c.categoryId = bill.categoryId;
                c.member = bill.member;
                c.walletId = bill.walletId;
                c.hour = bill.hour;
                c.minute = bill.minute;
            } else {
                // Date changed: reloads all records, so the reload decides where the edited record
                // ends up.
                loadAll(records, dbMngr);
            }
            // Runs after either branch; its result is ignored, so this method returns true once
            // the database update succeeds.
            DailyQueries.updateSummary(oldBill, bill);

            bRet = true;
        }

        return bRet;
    }

    public static ArrayList<BillRecord2> getRecordsForDay(
            int year, int month, int day) {
        BillRecord2 record = null;
        ArrayList<BillRecord2> rList = new ArrayList<BillRecord2>();
        ArrayList<BillRecord2> sList = CategoryRepository.getRecords();
        if (sList == null)
            return rList;
        // Copies each record with the given date, in stored order; a missing source list or no
        // match gives an empty list.
        for (int i = 0; i < sList.size(); ++i) {
            record = sList.get(i);
            if (record.year == year && record.month == month && record.day == day) {
                record = new BillRecord2();
                record.copyFrom(sList.get(i));
                rList.add(record);
            }
        }
        return rList;
    }

    // Copies of all records with month and day total rows inserted
    public static ArrayList<BillRecord2> getRecordsWithSeparators() {
        // Stays null when the source list is missing, while the other read methods return an empty
        // list in that case.
        ArrayList<BillRecord2> rList = null;
        BillRecord2 record;
        Date dateCurr = null;
        Date datePre = null;
        ArrayList<BillRecord2> sList = CategoryRepository.getRecords();
        if (sList != null)
            rList = new ArrayList<BillRecord2>();
        else
            return rList;

        // Today's date decides the month rows: records in the current year and month never get
        // one.
        Calendar ToDayCal = Calendar.getInstance();
        int preYear = 0, preMonth = 0, preDay = 0;
        for (int i = 0; i < sList.size(); ++i){
            record = sList.get(i);
            // insert a dummy record for the month total at the beginning of
            // a month other than the current one
            if (ToDayCal.get(Calendar.YEAR) != record.year ||
                ToDayCal.get(Calendar.MONTH)+1 != record.month) {
                // Both branches add the same row and together fire whenever the year or month
                // differs from the previous record's, including the first record, since preYear
                // starts at 0. A month row has only its year and month set and zero amounts.
                if (record.year != preYear) {
                    // dummy records for month total
                    BillRecord2 categoryRecord = new BillRecord2();
                    categoryRecord.year = record.year;
                    categoryRecord.month = record.month;
                    rList.add(categoryRecord);
                }
                else if ( record.month != preMonth) {
                    // dummy records for month total
                    BillRecord2 categoryRecord = new BillRecord2();
                    categoryRecord.year = record.year;
                    categoryRecord.month = record.month;
                    rList.add(categoryRecord);
                }
            }
            // insert a dummy record for day total before the first record of the day
            if (record.year != preYear ||
                record.month != preMonth ||
                record.day != preDay) {
                // dummy records for day total
                BillRecord2 categoryRecord = new BillRecord2();
                // A day row sets only its day and that date's totals, leaving year and month at 0;
                // a date with no summary entry gets zero amounts.
                categoryRecord.day = record.day;
                DayTotals totals = DailyQueries.getDayTotals(record.year,
                        record.month, record.day);
                if (totals != null) {
                    categoryRecord.expense = totals.expense;
                    categoryRecord.income = totals.income;
                }
                else {
                    categoryRecord.expense = 0;
                    categoryRecord.income = 0;
                }
                rList.add(categoryRecord);
            }
            // Each real record is added as a copy after any header rows, so every row in rList is
            // a new object.
            BillRecord2 newBill = new BillRecord2();
            newBill.copyFrom(record);
            rList.add(newBill);

            // check date
            try {
                // Tracks the newest timestamp, hours 00-23 as bill_record stores them.
                // AppState.counter gets that record's position in rList, counting header rows,
                // starting from the first record. A timestamp that fails to parse is printed and
                // skipped.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // datePre stays null until a timestamp parses, so the first record that parses
                // sets the date and the counter.
                if (datePre == null){
                    datePre = sdf.parse(record.timestamp);
                    // For a first record outside the current month, rList holds a month row, a day
                    // row and the copy, so the counter is 3 - 1 = 2.
                    AppState.counter = rList.size() - 1;
                }else{
                    dateCurr = sdf.parse(record.timestamp);
                    // before is strict, so an equal timestamp keeps the earlier position.
                    if (datePre.before(dateCurr)){
                        datePre = dateCurr;
                        AppState.counter = rList.size() - 1;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // This record's date is compared with the next record's to decide its header rows.
            preYear = record.year;
            preMonth = record.month;
            preDay = record.day;
        }

        return rList;
    }

    public static ArrayList<BillRecord2> getRecordsForMonth(int year, int month){
        BillRecord2 record = null;
        ArrayList<BillRecord2> rList = new ArrayList<BillRecord2>();
        ArrayList<BillRecord2> sList = CategoryRepository.getRecords();
        if (sList == null)
            return rList;
        // Copies every record with the given year and month, in stored order; the day does not
        // matter.
        for (int i = 0; i < sList.size(); ++i)
        {
            if (sList.get(i).year == year && sList.get(i).month == month){
                record = new BillRecord2();
                record.copyFrom(sList.get(i));
                rList.add(record);
            }
        }

        return rList;
    }

    public static ArrayList<BillRecord2> getRecordsInRange(
            int startYear, int startMonth, int startDay,
            int endYear, int endMonth, int endday) {
        BillRecord2 record = null;
        ArrayList<BillRecord2> rList = new ArrayList<BillRecord2>();
        ArrayList<BillRecord2> sList = CategoryRepository.getRecords();
        if (sList == null)
            return rList;

        for (int i = 0; i < sList.size(); ++i){
            record = sList.get(i);
            // Both ends are inclusive: with start (Y, 11, 15) and end (Y+1, 2, 10), (Y, 11, 15)
            // and (Y+1, 2, 10) are kept, (Y, 11, 14) and (Y+1, 2, 11) are dropped, and every
            // record in a year strictly between passes.
            if (record.year < startYear || record.year > endYear)
                continue;
            if (record.year == startYear) {
                if (record.month < startMonth)
                    continue;
                if (record.month == startMonth) {
                    if (record.day < startDay)
                        continue;
                }
                // When both ends fall in one year the end bound is checked here, since the else-if
                // below is skipped for that year.
                if (startYear == endYear) {
                    if (record.month > endMonth)
                        continue;
                    if (record.month == endMonth) {
                        if (record.day > endday)
                            continue;
                    }
                }
            }
            else if (record.year == endYear) {
                // Records in the end year only need the end bound; all their earlier months and
                // days pass.
                if (record.month > endMonth)
                    continue;
                if (record.month == endMonth) {
                    if (record.day > endday)
                        continue;
                }
            }

            record = new BillRecord2();
            record.copyFrom(sList.get(i));
            rList.add(record);
        }

        return rList;
    }

    // get categorized data: categoryId, outlay/income, amount
    public static ArrayList<CategorySummary> getCategorySummaries(
            int year,
            int month) {
        ArrayList<CategorySummary> summaryList = new ArrayList<CategorySummary>();
        ArrayList<BillRecord2> rList = getRecordsForMonth(year,month);
        if (rList == null || rList.size() == 0)
            return summaryList;

        // Each record is summed into an entry keyed by category and side: income when its income
        // is positive, otherwise expense.
        for (int i = 0; i < rList.size(); ++i){
            BillRecord2 record = rList.get(i);
            int  category = record.categoryId;
            boolean bFound = false;

            for (int j = 0; j < summaryList.size(); ++j){
                CategorySummary  categoryData = summaryList.get(j);
                // An entry is used only when its side matches the record. The loop has no break,
                // so a record with both amounts positive adds to both entries of its category if
                // both exist, and a record with both amounts at zero matches nothing.
                if (category == categoryData.categoryId){
                    if (categoryData.isIncome == true && record.income > 0) {
                        bFound = true;
                        categoryData.amount += record.income;
                    }
                    else if (categoryData.isIncome == false && record.expense > 0) {
                        bFound = true;
                        categoryData.amount += record.expense;
                    }
                }
            }

            if (!bFound)
            {
                CategorySummary categoryData = new CategorySummary();
                // A new entry takes the income side whenever income is positive. A record with
                // both amounts at zero creates a new expense entry of 0 each time it is seen.
                if (record.income > 0) {
                    categoryData.isIncome = true;
                    categoryData.categoryId = record.categoryId;
                    categoryData.amount = record.income;
                }
                else {
                    categoryData.isIncome = false;
                    categoryData.categoryId = record.categoryId;
                    categoryData.amount = record.expense;
                }
                summaryList.add(categoryData);
            }
        }

        return summaryList;
    }

    private static int indexOfRecord(String timestamp){
        int index = -1;
        ArrayList<BillRecord2> billRecords = CategoryRepository.getRecords();
        if (billRecords == null) {
            return index;
        }

        // Returns the position of the first record with an equal timestamp, or -1 when none has
        // one.
        for (int i = 0; i < billRecords.size(); ++i){
            BillRecord2 b = billRecords.get(i);
            if (b.timestamp.equals(timestamp)){
                return i;
            }
        }
        return index;
    }
}
