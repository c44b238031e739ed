/*
 * Fills caller-supplied lists with income types and pay types through the database manager.
 */
package com.dorlaro.dorlaro.service;

import com.dorlaro.dorlaro.db.BillDatabaseManager;
import com.dorlaro.dorlaro.model.BillRecord;

import java.util.ArrayList;

public class BillTypeLoader {

    public static boolean loadTypes(ArrayList<BillRecord> incomeTypes,
                                    ArrayList<BillRecord> incomePays,
                                    BillDatabaseManager dbHelper) {
        boolean bRet = true;
        if (incomePays == null || dbHelper == null)
            return false;
        bRet = dbHelper.loadIncomeTypes(incomeTypes);
        // The pay-type load runs even when the income-type load failed, and the result is true
        // only when both succeed.
        bRet = dbHelper.loadPayTypes(incomePays) && bRet;
        return bRet;
    }
}
