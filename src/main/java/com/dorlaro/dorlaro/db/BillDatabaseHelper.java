/*
 * Stores bills, income and expense categories, wallets and members in a local SQLite file and
 * returns them as model objects. Opening the database in the constructor creates the six tables on
 * the first run, and only that run lets seedData fill in the default categories, wallets and
 * members. Each add, delete and update writes inside a transaction on writeDb, then queries again
 * through readDb to judge the result, either by comparing row counts or by finding the row again.
 * New category and wallet ids come from a one-row counter table. The add methods read that row
 * before inserting and advance it afterwards, so the row must be seeded before any of them run.
 */
package com.dorlaro.dorlaro.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorlaro.dorlaro.constants.Constants;
import com.dorlaro.dorlaro.model.AccountItem;
import com.dorlaro.dorlaro.model.BillRecord;
import com.dorlaro.dorlaro.model.BillRecord2;

import java.util.ArrayList;

public class BillDatabaseHelper extends SQLiteOpenHelper {
    // Kept in the app's own database folder, which other apps can't read.
    private final static String dbPath = "user.db";

    /**
     * Both handles are opened in the constructor and stay open until releaseDatabases. Every query
     * below goes through readDb and every write goes through writeDb.
     */
    private SQLiteDatabase readDb = null;
    private SQLiteDatabase writeDb = null;

    /**
     * Only onCreate sets this to true, and the framework runs onCreate only when the database file
     * doesn't exist yet. So seedData does its work only in the run that created the file.
     * releaseDatabases clears the flag again.
     */
    private boolean initialized = false;

    public BillDatabaseHelper(Context context) {
        super(context, dbPath, null, 1);
        // Opening the database here is what triggers onCreate on a fresh install, so initialized
        // is already settled by the time the caller invokes seedData.
        readDb = getReadableDatabase();
        writeDb = getWritableDatabase();
    }

    /**
     * After this the helper can't serve queries. BillDatabaseManager clears its own ready flag
     * before calling this, so its wrappers stop reaching this helper.
     */
    public void releaseDatabases() {
        initialized = false;
        readDb.close();
        writeDb.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The six CREATE statements share one transaction, so a failure in any of them rolls back
        // the tables created before it.
        sqLiteDatabase.beginTransaction();
        try {
            // The timestamp column is each bill's key. SQLite fills it with the current time to
            // the millisecond, and findBill, deleteBill and updateBill all look rows up by it.
            String sql0 = "CREATE TABLE IF NOT EXISTS bill_record (" +
                    "    timestamp DATETIME PRIMARY KEY                       NOT NULL                       DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now'))," +
                    "    year      INT      NOT NULL," +
                    "    month     INT      NOT NULL," +
                    "    day       INT      NOT NULL," +
                    "    hour      INT      NOT NULL," +
                    "    minute    INT      NOT NULL," +
                    "    billId    INT      NOT NULL," +
                    "    walletId  INT      NOT NULL," +
                    "    pay       DOUBLE   NOT NULL," +
                    "    income    DOUBLE   NOT NULL," +
                    "    member    TEXT," +
                    "    remark    TEXT" +
                    " );";

            // The income and expense category tables share one layout: a display name, an icon
            // value stored in icon_bg, and the numeric id handed out by the counter row.
            String sql1 = "CREATE TABLE IF NOT EXISTS income_bill_type_tab (" +
                    "    icon_name TEXT     NOT NULL," +
                    "    icon_bg   INT      NOT NULL," +
                    "    icon_id   INT      NOT NULL" +
                    ");";

            String sql2 = "CREATE TABLE IF NOT EXISTS pay_bill_type_tab (" +
                    "    icon_name " + "\t\tTEXT     NOT NULL," +
                    "    icon_bg   " + "\t\tINT      NOT NULL," +
                    "    icon_id  " + "\t\tINT      NOT NULL" +
                    ");";

            String sql3 = "CREATE TABLE IF NOT EXISTS wallet_type_tab (" +
                    "    wallet_name " + "\t\tTEXT" + "\tNOT NULL," +
                    "    wallet_id" + "\t \t\tINT" + "\tNOT NULL" +
                    ");";

            String sql4 = "CREATE TABLE IF NOT EXISTS member_tab (" +
                    "   member_name" + "\t TEXT" + "\tNOT NULL" +
                    ");";

            // nextIncomeId, nextPayId and nextWalletId read these columns by name, and the
            // update*Id methods write them by name, so a rename here must be repeated there.
            String sql5 = "CREATE TABLE IF NOT EXISTS id_relative_tab (" +
                    "  income_bill_id_relative " + "\tINT" + "\tNOT NULL," +
                    "  pay_bill_id_relative " + "\tINT" + "\tNOT NULL," +
                    "  wallet_id_relative " + "\t\tINT NOT NULL" +
                    ");";

            sqLiteDatabase.execSQL(sql0);
            sqLiteDatabase.execSQL(sql1);
            sqLiteDatabase.execSQL(sql2);
            sqLiteDatabase.execSQL(sql3);
            sqLiteDatabase.execSQL(sql4);
            sqLiteDatabase.execSQL(sql5);

            sqLiteDatabase.setTransactionSuccessful();
            Log.d("hehe", "onCreate");
        } finally {
            sqLiteDatabase.endTransaction();
        }
        // This runs only after the transaction ends normally; if any statement throws, the
        // exception skips it and no seeding follows.
        initialized = true;
    }

    /**
     * Does nothing unless onCreate ran during this helper's lifetime. The counter row must be
     * inserted first. Without it the next*Id methods return 0, and the update*Id calls fail their
     * single-row check, so every seeded type and wallet would get id 1.
     */
    public void seedData() {
        if (initialized) {
            seedRelativeIds();
            seedReserved();
            seedIncomeTypes();
            seedPayTypes();
            seedWallets();
            seedMembers();
        }
    }

    private void seedReserved() {
    }

    /**
     * The loop runs over the names. An icon is copied only when the icon array has an entry at the
     * same index, so any names beyond that keep the icon value a new BillRecord starts with.
     */
    private void seedIncomeTypes() {
        for(int i=0;i<Constants.incomeCategoryNames.length;++i) {
            BillRecord billRecord = new BillRecord();
            billRecord.name = Constants.incomeCategoryNames[i];
            if (i < Constants.incomeCategoryIcons.length) {
                billRecord.icon = Constants.incomeCategoryIcons[i];
            }
            addIncomeType(billRecord);
        }
    }

    private void seedPayTypes() {
        for(int i=0;i<Constants.categoryNames.length;++i) {
            BillRecord billRecord = new BillRecord();
            billRecord.name = Constants.categoryNames[i];
            if (i < Constants.categoryIconsShort.length) {
                billRecord.icon = Constants.categoryIconsShort[i];
            }
            addPayType(billRecord);
        }
    }

    /**
     * Each wallet gets its id from addWallet. Since the counter starts at 0, the seeded wallets
     * are numbered 1, 2, 3 and so on in array order.
     */
    private void seedWallets() {
        for(String name:Constants.shortAccountTypes) {
            AccountItem wallet = new AccountItem();
            wallet.name = name;
            addWallet(wallet);
        }
    }

    private void seedMembers() {
        for(String member:Constants.personNames) {
            addMember(member);
        }
    }

    private void seedRelativeIds() {
        // Seeding zeros means the first id handed out in each series is 1.
        insertRelativeIds(0,0,0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Refuses a bill whose timestamp already matches a stored row. Success is judged by the row
     * count going up between a count taken before the insert and one taken after it. The row's
     * generated timestamp is then copied back into newBill, which later deleteBill and updateBill
     * calls need.
     */
    public boolean addBill(BillRecord2 newBill) {
        BillRecord2 oldBill = findBill(newBill);
        if (oldBill != null) {
            return false;
        }

        boolean addSucceeded = false;
        // Stays 0 for an empty table, because the count is read only after moveToFirst succeeds.
        int oldRecordCount = 0;
        int newRecordCount = 0;
        Cursor c = readDb.rawQuery("select * from bill_record order by timestamp desc", null);
        if (c.moveToFirst()) {
            oldRecordCount = c.getCount();
        }
        c.close();

        writeDb.beginTransaction();
        try {
            // timestamp is left out of the column list so that the column default supplies it.
            // categoryId is stored in billId and expense in pay.
            writeDb.execSQL(
                    "insert into bill_record (year, month, day, hour, minute, billId, walletId, pay, income, member, remark) values(?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{newBill.year, newBill.month, newBill.day, newBill.hour, newBill.minute, newBill.categoryId, newBill.walletId, newBill.expense, newBill.income, newBill.member, newBill.remark});
            writeDb.setTransactionSuccessful();
        } finally {
            writeDb.endTransaction();
        }

        c = readDb.rawQuery("select * from bill_record order by timestamp desc", null);
        newRecordCount = c.getCount();

        if (oldRecordCount < newRecordCount) {
            addSucceeded = true;
            // Descending timestamp order puts the row just stamped with the current time first, so
            // its key is taken as the new bill's key.
            if (c.moveToFirst()) {
                newBill.timestamp = c.getString(c.getColumnIndex("timestamp"));
            }
            c.close();
        } else {
            c.close();
        }
        return addSucceeded;
    }

    /**
     * Returns true only when the row existed before the delete and can't be found after it. A bill
     * with no matching timestamp returns false without touching the table.
     */
    public boolean deleteBill(BillRecord2 bill) {
        if (findBill(bill) == null) {
            return false;
        }
        writeDb.beginTransaction();
        try {
            writeDb.execSQL("delete from bill_record where timestamp=?",
                    new Object[]{bill.timestamp});
            writeDb.setTransactionSuccessful();
        } finally {
            writeDb.endTransaction();
        }

        return findBill(bill) == null;
    }

    /**
     * Looks a bill up by timestamp alone, ignoring the argument's other fields. Returns a new
     * BillRecord2 filled from the first matching row, or null when no row matches.
     */
    private BillRecord2 findBill(BillRecord2 bill) {
        Cursor c = readDb.rawQuery("select * from bill_record where timestamp=?",
                new String[]{bill.timestamp});
        BillRecord2 oldRecord = null;
        if (c.moveToFirst()) {
            oldRecord = new BillRecord2();
            oldRecord.timestamp = c.getString(c.getColumnIndex("timestamp"));
            oldRecord.year = c.getInt(c.getColumnIndex("year"));
            oldRecord.month = c.getInt(c.getColumnIndex("month"));
            oldRecord.day = c.getInt(c.getColumnIndex("day"));
            oldRecord.hour = c.getInt(c.getColumnIndex("hour"));
            oldRecord.minute = c.getInt(c.getColumnIndex("minute"));
            oldRecord.categoryId = c.getInt(c.getColumnIndex("billId"));
            oldRecord.walletId = c.getInt(c.getColumnIndex("walletId"));
            oldRecord.income = c.getDouble(c.getColumnIndex("income"));
            oldRecord.expense = c.getDouble(c.getColumnIndex("pay"));
            oldRecord.member = c.getString(c.getColumnIndex("member"));
            oldRecord.remark = c.getString(c.getColumnIndex("remark"));
            c.close();
        } else {
            c.close();
        }
        return oldRecord;
    }

    /**
     * Overwrites every stored field of the row whose timestamp equals bill.timestamp; the
     * timestamp itself never changes, so it remains the key. Returns false if no such row exists
     * beforehand, and otherwise true when the row is found again afterwards.
     */
    public boolean updateBill(BillRecord2 bill) {
        if (findBill(bill) == null) {
            return false;
        }
        writeDb.beginTransaction();
        try {
            writeDb.execSQL("update bill_record set " +
                "year=?,month=?,day=?,hour=?,minute=?,billId=?,walletId=?,pay=?,income=?,member=?,remark=?"+
                "where timestamp=?",
                new Object[]{bill.year, bill.month, bill.day, bill.hour, bill.minute, bill.categoryId, bill.walletId, bill.expense, bill.income, bill.member, bill.remark, bill.timestamp});
            writeDb.setTransactionSuccessful();
        } finally {
            writeDb.endTransaction();
        }

        BillRecord2 newRecord = findBill(bill);
        return newRecord == null ? false : bill.timestamp.equals(newRecord.timestamp);
    }

    /**
     * Empties the list first, so a false return (empty table) leaves it empty. Rows come newest
     * date first, and bills within one day are ordered by their timestamp key rather than by the
     * hour and minute fields.
     */
    public boolean loadBills(ArrayList<BillRecord2> bills) {
        boolean loadSucceeded = false;

        bills.clear();
        String sql = "select * from bill_record order by year desc, month desc, day desc, timestamp desc";
        Cursor c = readDb.rawQuery(sql, null);
        if (c.moveToFirst()) {
            loadSucceeded = true;
            int confCount = c.getCount();
            // The loop is bounded by the row count and advances the cursor once after copying each
            // row.
            for (int i=0;i<confCount;++i) {
                BillRecord2 bill = new BillRecord2();
                bill.timestamp = c.getString(c.getColumnIndex("timestamp"));
                bill.year = c.getInt(c.getColumnIndex("year"));
                bill.month = c.getInt(c.getColumnIndex("month"));
                bill.day = c.getInt(c.getColumnIndex("day"));
                bill.hour = c.getInt(c.getColumnIndex("hour"));
                bill.minute = c.getInt(c.getColumnIndex("minute"));
                bill.categoryId = c.getInt(c.getColumnIndex("billId"));
                bill.walletId = c.getInt(c.getColumnIndex("walletId"));
                bill.expense = c.getDouble(c.getColumnIndex("pay"));
                bill.income = c.getDouble(c.getColumnIndex("income"));
                bill.member = c.getString(c.getColumnIndex("member"));
                bill.remark = c.getString(c.getColumnIndex("remark"));

                bills.add(bill);
                c.moveToNext();
            }
            c.close();
        } else {
            c.close();
        }

        return loadSucceeded;
    }

    /**
     * The duplicate check uses the iconId the caller passes in, before a new id is assigned. The
     * new id is the counter plus one and is written back into type. For example, with the counter
     * at 3 the type is stored with icon_id 4, and the counter then becomes 4.
     */
    public boolean addIncomeType(BillRecord type) {
        if (findIncomeType(type) != null) {
            return false;
        }

        boolean addSucceeded = false;
        int oldRecordCount = 0;
        int newRecordCount = 0;
        // This count is taken before the insert; success below means the table grew.
        Cursor c = readDb.rawQuery("select * from income_bill_type_tab", null);
        if (c.moveToFirst()) {
            oldRecordCount = c.getCount();
        }
        c.close();

        int nextId = nextIncomeId();
        type.iconId = nextId + 1;

        writeDb.beginTransaction();
        try {
            writeDb.execSQL(
                    "insert into income_bill_type_tab (icon_name, icon_bg, icon_id) values(?,?,?)",
                    new Object[]{type.name, type.icon, type.iconId});
            writeDb.setTransactionSuccessful();
        } finally {
            writeDb.endTransaction();
        }

        c = readDb.rawQuery("select * from income_bill_type_tab", null);
        newRecordCount = c.getCount();

        if (oldRecordCount < newRecordCount) {
            addSucceeded = true;
            // The counter is advanced only after the insert shows up, so a failed insert doesn't
            // use up an id.
            updateIncomeId(nextId, type.iconId);
            c.close();
        } else {
            c.close();
        }
        return addSucceeded;
    }

    /**
     * Matches on icon_id only and returns the first row found, or null when none matches.
     */
    private BillRecord findIncomeType(BillRecord type) {
        Cursor c = readDb.rawQuery("select * from income_bill_type_tab where icon_id=?",
                new String[]{Integer.toString(type.iconId)});
        BillRecord oldRecord = null;
        if (c.moveToFirst()) {
            oldRecord = new BillRecord();
            oldRecord.name = c.getString(c.getColumnIndex("icon_name"));
            oldRecord.icon = c.getInt(c.getColumnIndex("icon_bg"));
            oldRecord.iconId = c.getInt(c.getColumnIndex("icon_id"));
            c.close();
        } else {
            c.close();
        }
        return oldRecord;
    }

    /**
     * Clears the list, then fills it in table order. Returns false and leaves the list empty when
     * the table has no rows.
     */
    public boolean loadIncomeTypes(ArrayList<BillRecord> types) {
        boolean loadSucceeded = false;

        types.clear();
        String sql = "select * from income_bill_type_tab";
        Cursor c = readDb.rawQuery(sql, null);
        if (c.moveToFirst()) {
            loadSucceeded = true;
            int confCount = c.getCount();
            for (int i=0;i<confCount;++i) {
                BillRecord type = new BillRecord();
                type.name = c.getString(c.getColumnIndex("icon_name"));
                type.icon = c.getInt(c.getColumnIndex("icon_bg"));
                type.iconId = c.getInt(c.getColumnIndex("icon_id"));

                types.add(type);
                c.moveToNext();
            }
            c.close();
        } else {
            c.close();
        }

        return loadSucceeded;
    }

    /**
     * Same steps as addIncomeType, run against pay_bill_type_tab and the pay_bill_id_relative
     * counter.
     */
    public boolean addPayType(BillRecord type) {
        if (findPayType(type) != null) {
            return false;
        }

        boolean addSucceeded = false;
        int oldRecordCount = 0;
        int newRecordCount = 0;
        Cursor c = readDb.rawQuery("select * from pay_bill_type_tab", null);
        if (c.moveToFirst()) {
            oldRecordCount = c.getCount();
        }
        c.close();

        // For example, if the last expense id handed out was 7, this type is stored as 8 and the
        // counter moves to 8.
        int nextId = nextPayId();
        type.iconId = nextId + 1;

        writeDb.beginTransaction();
        try {
            writeDb.execSQL(
                    "insert into pay_bill_type_tab (icon_name, icon_bg, icon_id) values(?,?,?)",
                    new Object[]{type.name, type.icon, type.iconId});
            writeDb.setTransactionSuccessful();
        } finally {
            writeDb.endTransaction();
        }

        c = readDb.rawQuery("select * from pay_bill_type_tab", null);
        newRecordCount = c.getCount();

        if (oldRecordCount < newRecordCount) {
            addSucceeded = true;
            updatePayId(nextId, type.iconId);
            c.close();
        } else {
            c.close();
        }
        return addSucceeded;
    }

    /**
     * Matches on icon_id only and returns the first row found, or null when none matches.
     */
    private BillRecord findPayType(BillRecord type) {
        Cursor c = readDb.rawQuery("select * from pay_bill_type_tab where icon_id=?",
                new String[]{Integer.toString(type.iconId)});
        BillRecord oldRecord = null;
        if (c.moveToFirst()) {
            oldRecord = new BillRecord();
            oldRecord.name = c.getString(c.getColumnIndex("icon_name"));
            oldRecord.icon = c.getInt(c.getColumnIndex("icon_bg"));
            oldRecord.iconId = c.getInt(c.getColumnIndex("icon_id"));
            c.close();
        } else {
            c.close();
        }
        return oldRecord;
    }

    /**
     * Same as loadIncomeTypes, for the expense categories.
     */
    public boolean loadPayTypes(ArrayList<BillRecord> types) {
        boolean loadSucceeded = false;

        types.clear();
        String sql = "select * from pay_bill_type_tab";
        Cursor c = readDb.rawQuery(sql, null);
        if (c.moveToFirst()) {
            loadSucceeded = true;
            int confCount = c.getCount();
            for (int i=0;i<confCount;++i) {
                BillRecord type = new BillRecord();
                type.name = c.getString(c.getColumnIndex("icon_name"));
                type.icon = c.getInt(c.getColumnIndex("icon_bg"));
                type.iconId = c.getInt(c.getColumnIndex("icon_id"));

                types.add(type);
                c.moveToNext();
            }
            c.close();
        } else {
            c.close();
        }

        return loadSucceeded;
    }

    /**
     * No lookup runs first, so every call inserts a row. The id is the wallet counter plus one and
     * is stored into item before the insert.
     */
    public boolean addWallet(AccountItem item) {
        int oldRecordCount = 0;
        int newRecordCount = 0;
        Cursor c = readDb.rawQuery("select * from wallet_type_tab", null);
        if (c.moveToFirst()) {
            oldRecordCount = c.getCount();
        }
        c.close();

        int nextId = nextWalletId();
        item.id = nextId + 1;
        writeDb.beginTransaction();
        try {
            writeDb.execSQL(
                    "insert into wallet_type_tab (wallet_name, wallet_id) values(?,?)",
                    new Object[]{item.name, item.id});
            writeDb.setTransactionSuccessful();
        } finally {
            writeDb.endTransaction();
        }

        c = readDb.rawQuery("select * from wallet_type_tab", null);
        newRecordCount = c.getCount();
        boolean result = false;
        if (oldRecordCount < newRecordCount) {
            result = true;
            // The wallet counter moves to the id just used, and only after the row count shows the
            // insert took effect.
            updateWalletId(nextId, item.id);
            c.close();
        } else {
            c.close();
        }
        return result;
    }

    /**
     * Returns wallets in table order with their stored ids. An empty table leaves the list empty
     * and returns false.
     */
    public boolean loadWallets(ArrayList<AccountItem> wallets) {
        boolean loadSucceeded = false;

        wallets.clear();
        String sql = "select * from wallet_type_tab";
        Cursor c = readDb.rawQuery(sql, null);
        if (c.moveToFirst()) {
            loadSucceeded = true;
            int confCount = c.getCount();
            for (int i=0;i<confCount;++i) {
                AccountItem wallet = new AccountItem();
                wallet.name = c.getString(c.getColumnIndex("wallet_name"));
                wallet.id = c.getInt(c.getColumnIndex("wallet_id"));

                wallets.add(wallet);
                c.moveToNext();
            }
            c.close();
        } else {
            c.close();
        }

        return loadSucceeded;
    }

    /**
     * Inserts the name as given, without checking for an existing one, and returns true when the
     * row count grew. Members have no id column, so no counter is touched.
     */
    public boolean addMember(String item) {
        int oldRecordCount = 0;
        int newRecordCount = 0;
        Log.d("hehe", "AddMemberTab");
        Cursor c = readDb.rawQuery("select * from member_tab", null);
        if (c.moveToFirst()) {
            oldRecordCount = c.getCount();
        }
        c.close();

        writeDb.beginTransaction();
        try {
            writeDb.execSQL(
                    "insert into member_tab (member_name) values(?)",
                    new Object[]{item});
            writeDb.setTransactionSuccessful();
        } finally {
            writeDb.endTransaction();
        }

        c = readDb.rawQuery("select * from member_tab", null);
        newRecordCount = c.getCount();
        boolean result = false;
        if (oldRecordCount < newRecordCount) {
            result = true;
            c.close();
        } else {
            c.close();
        }
        return result;
    }

    /**
     * Fills the list with plain names in table order, returning false when the table is empty.
     */
    public boolean loadMembers(ArrayList<String> members) {
        boolean loadSucceeded = false;

        members.clear();
        String sql = "select * from member_tab";
        Cursor c = readDb.rawQuery(sql, null);
        if (c.moveToFirst()) {
            loadSucceeded = true;
            int confCount = c.getCount();
            for (int i=0;i<confCount;++i) {
                members.add(c.getString(c.getColumnIndex("member_name")));
                c.moveToNext();
            }
            c.close();
        } else {
            c.close();
        }

        return loadSucceeded;
    }

    // id_relative_tab holds a single row with the last id handed out per table.
    private boolean insertRelativeIds(int incomeBillRelative,
                                      int payBillRelative,
                                      int walletRelative) {
        boolean result = false;
        int oldRelativeCount = 0;
        int newRelativeCount = 0;
        Cursor c = readDb.rawQuery("select * from id_relative_tab", null);
        if (c.moveToFirst()) {
            oldRelativeCount = c.getCount();
        }

        // Inserts only into an empty table, so later calls leave the existing counters untouched
        // and return false.
        if (oldRelativeCount != 0) {
            c.close();
            result = false;
        } else {
            c.close();
            writeDb.beginTransaction();
            try {
                writeDb.execSQL(
                        "insert into id_relative_tab (income_bill_id_relative, pay_bill_id_relative, wallet_id_relative) values(?,?,?)",
                        new Object[]{incomeBillRelative, payBillRelative, walletRelative});
                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }

            c = readDb.rawQuery("select * from id_relative_tab", null);
            newRelativeCount = c.getCount();
            if (oldRelativeCount < newRelativeCount) {
                c.close();
                result = true;
            } else {
                c.close();
            }
        }

        return result;
    }

    /**
     * Returns the last id handed out for income categories, or 0 when the counter row is missing.
     * Callers add one to get the next id.
     */
    private int nextIncomeId() {
        int nextIncomeId = 0;
        Cursor c = readDb.rawQuery("select * from id_relative_tab", null);
        if (c.moveToFirst()) {
            nextIncomeId = c.getInt(c.getColumnIndex("income_bill_id_relative"));
        }
        c.close();
        return nextIncomeId;
    }

    /**
     * Acts only when exactly one counter row exists. The WHERE clause on the old value means
     * nothing changes if the counter no longer holds previousId. The method still returns true in
     * that case, because it doesn't check how many rows changed.
     */
    private boolean updateIncomeId(int previousId, int updateId) {
        boolean result = false;
        int updateIdCount = 0;
        Cursor c = readDb.rawQuery("select * from id_relative_tab", null);
        if (c.moveToFirst()) {
            updateIdCount = c.getCount();
        }

        if (updateIdCount != 1) {
            c.close();
            result = false;
        } else {
            c.close();
            writeDb.beginTransaction();
            try {
                writeDb.execSQL(
                        "update id_relative_tab set income_bill_id_relative=? where income_bill_id_relative=?",
                        new Object[]{updateId, previousId});
                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }

            result = true;
        }

        return result;
    }

    /**
     * Same as nextIncomeId, reading the expense-category counter.
     */
    private int nextPayId() {
        int nextIncomeId = 0;
        Cursor c = readDb.rawQuery("select * from id_relative_tab", null);
        if (c.moveToFirst()) {
            nextIncomeId = c.getInt(c.getColumnIndex("pay_bill_id_relative"));
        }
        c.close();
        return nextIncomeId;
    }

    /**
     * Same single-row check and conditional update as updateIncomeId, applied to
     * pay_bill_id_relative.
     */
    private boolean updatePayId(int previousId, int updateId) {
        boolean result = false;
        int updateIdCount = 0;
        Cursor c = readDb.rawQuery("select * from id_relative_tab", null);
        if (c.moveToFirst()) {
            updateIdCount = c.getCount();
        }

        if (updateIdCount != 1) {
            c.close();
            result = false;
        } else {
            c.close();
            writeDb.beginTransaction();
            try {
                writeDb.execSQL(
                        "update id_relative_tab set pay_bill_id_relative=? where pay_bill_id_relative=?",
                        new Object[]{updateId, previousId});
                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }

            result = true;
        }

        return result;
    }

    /**
     * Same as nextIncomeId, reading the wallet counter.
     */
    private int nextWalletId() {
        int nextIncomeId = 0;
        Cursor c = readDb.rawQuery("select * from id_relative_tab", null);
        if (c.moveToFirst()) {
            nextIncomeId = c.getInt(c.getColumnIndex("wallet_id_relative"));
        }
        c.close();
        return nextIncomeId;
    }

    /**
     * Same single-row check and conditional update as updateIncomeId, applied to
     * wallet_id_relative.
     */
    private boolean updateWalletId(int previousId, int updateId) {
        boolean result = false;
        int updateIdCount = 0;
        Cursor c = readDb.rawQuery("select * from id_relative_tab", null);
        if (c.moveToFirst()) {
            updateIdCount = c.getCount();
        }

        if (updateIdCount != 1) {
            c.close();
            result = false;
        } else {
            writeDb.beginTransaction();
            try {
                writeDb.execSQL(
                        "update id_relative_tab set wallet_id_relative=? where wallet_id_relative=?",
                        new Object[]{updateId, previousId});
                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }

            c.close();
            result = true;
        }

        return result;
    }

}
