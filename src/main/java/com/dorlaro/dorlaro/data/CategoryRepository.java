/*
 * Holds the app's shared lists as static final fields that are filled in place and never replaced,
 * so a reference a screen keeps stays current. open creates the single BillDatabaseManager, has
 * the loaders fill the lists through it and then rebuilds the daily summary. addBill, updateBill
 * and deleteRecord pass that same manager on to RecordRepository, so open must run before them;
 * until then they pass a null manager.
 */
package com.dorlaro.dorlaro.data;

import android.content.Context;

import com.dorlaro.dorlaro.db.BillDatabaseManager;
import com.dorlaro.dorlaro.model.AccountItem;
import com.dorlaro.dorlaro.model.BillRecord;
import com.dorlaro.dorlaro.model.BillRecord2;
import com.dorlaro.dorlaro.model.DayAmount;
import com.dorlaro.dorlaro.service.BillTypeLoader;
import com.dorlaro.dorlaro.service.DailyQueries;
import com.dorlaro.dorlaro.service.RecordRepository;
import com.dorlaro.dorlaro.service.WalletLoader;

import java.util.ArrayList;

/**
 * The in-memory lists that the services and screens share, filled from the database by open and
 * kept in step with it by addBill, updateBill and deleteRecord.
 */
public class CategoryRepository {
    private static final ArrayList<BillRecord2> records = new ArrayList<>();
    private static final ArrayList<DayAmount> dayAmounts = new ArrayList<>();
    private static final ArrayList<BillRecord> incomeCategories = new ArrayList<>();
    private static final ArrayList<BillRecord> payTypes = new ArrayList<>();
    private static final ArrayList<AccountItem> accounts = new ArrayList<>();
    private static final ArrayList<String> members = new ArrayList<>();
    /**
     * Set by open and not cleared by close.
     */
    private static BillDatabaseManager dbManager;

    public static void open(Context context) {
        dbManager = new BillDatabaseManager(context);
        // The manager is created first because every loader below reads through it.
        RecordRepository.loadAll(records, dbManager);
        BillTypeLoader.loadTypes(incomeCategories, payTypes, dbManager);
        WalletLoader.loadWallets(accounts, dbManager);
        dbManager.loadMembers(members);
        // Runs last, once the lists are filled.
        DailyQueries.rebuildSummary();
    }

    public static void close() {
        if (dbManager != null) {
            // Only the database is released; the lists and dbManager keep their contents.
            dbManager.releaseDatabase();
        }
    }

    // All bills, in the order loadBills gives.
    public static ArrayList<BillRecord2> getRecords() {
        return records;
    }

    /**
     * None of the calls in open is handed this list.
     */
    public static ArrayList<DayAmount> getDayAmounts() {
        return dayAmounts;
    }

    public static ArrayList<BillRecord> getIncomeCategories() {
        return incomeCategories;
    }

    public static ArrayList<BillRecord> getPayTypes() {
        return payTypes;
    }

    public static ArrayList<AccountItem> getAccounts() {
        return accounts;
    }

    public static ArrayList<String> getMembers() {
        return members;
    }

    /**
     * The boolean is RecordRepository's result, passed through unchanged.
     */
    public static boolean addBill(BillRecord2 bill) {
        return RecordRepository.addRecord(bill, dbManager);
    }

    public static boolean updateBill(BillRecord2 bill) {
        return RecordRepository.updateRecord(bill, dbManager);
    }

    public static boolean deleteRecord(BillRecord2 bill) {
        return RecordRepository.deleteRecord(bill, dbManager);
    }
}
