/*
 * Fills a caller-supplied list with wallets from the database manager and returns the manager's
 * success flag.
 */
package com.dorlaro.dorlaro.service;

import com.dorlaro.dorlaro.db.BillDatabaseManager;
import com.dorlaro.dorlaro.model.AccountItem;

import java.util.ArrayList;

public class WalletLoader {

    public static boolean loadWallets(ArrayList<AccountItem> wallets,
                                    BillDatabaseManager dbHelper){
        boolean bRet = true;
        // A null list returns false before the database manager is called.
        if (wallets == null)
            return false;
        bRet = dbHelper.loadWallets(wallets);

        return bRet;
    }
}
