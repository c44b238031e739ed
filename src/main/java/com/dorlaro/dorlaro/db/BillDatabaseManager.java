/*
 * Shares one BillDatabaseHelper through static fields, so every instance of this class uses the
 * same open database. The first construction opens and seeds it, and later ones reuse it until
 * releaseDatabase. While not ready, every method returns false without calling the helper.
 */
package com.dorlaro.dorlaro.db;

import android.content.Context;

import com.dorlaro.dorlaro.model.AccountItem;
import com.dorlaro.dorlaro.model.BillRecord;
import com.dorlaro.dorlaro.model.BillRecord2;

import java.util.ArrayList;

public class BillDatabaseManager {

    /**
     * helper is non-null only after the first initDatabase, and it stays set after release.
     */
    private static BillDatabaseHelper helper = null;
    private static boolean ready = false;

    public BillDatabaseManager(Context context) {
        if (!ready) {
            initDatabase(context);
        }
    }

    /**
     * Returns false when the database is already open, keeping the existing helper.
     */
    private boolean initDatabase(Context context) {
        boolean result = true;
        if (ready) {
            result = false;
        } else {
            helper = new BillDatabaseHelper(context);
            helper.seedData();
            ready = true;
        }
        return result;
    }

    /**
     * Clearing ready first makes the wrappers below return false from then on. The next
     * construction opens a new helper.
     */
    public void releaseDatabase() {
        if (ready) {
            ready = false;
            helper.releaseDatabases();
        }
    }

    public boolean loadBills(ArrayList<BillRecord2> bills) {
        // The short-circuit keeps a released helper from being queried.
        return ready && helper.loadBills(bills);
    }

    public boolean addBill(BillRecord2 newBill) {
        return ready && helper.addBill(newBill);
    }

    public boolean deleteBill(BillRecord2 bill) {
        return ready && helper.deleteBill(bill);
    }

    public boolean updateBill(BillRecord2 bill) {
        return ready && helper.updateBill(bill);
    }

    public boolean loadIncomeTypes(ArrayList<BillRecord> types) {
        return ready && helper.loadIncomeTypes(types);
    }

    public boolean loadPayTypes(ArrayList<BillRecord> types) {
        return ready && helper.loadPayTypes(types);
    }

    public boolean loadWallets(ArrayList<AccountItem> wallets) {
        return ready && helper.loadWallets(wallets);
    }

    public boolean loadMembers(ArrayList<String> members) {
        return ready && helper.loadMembers(members);
    }
}
