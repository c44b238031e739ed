/*
 * Exercises BillDatabaseManager on the application's database under Robolectric. A new database
 * must hold the seeded types, wallets and members, and a bill must round-trip through add, load,
 * update and delete. loadBills must return bills in a fixed order, and each test uses a fresh
 * manager.
 */
package com.dorlaro.dorlaro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlaro.dorlaro.constants.Constants;
import com.dorlaro.dorlaro.model.AccountItem;
import com.dorlaro.dorlaro.model.BillRecord;
import com.dorlaro.dorlaro.model.BillRecord2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BillDatabaseManagerTest {
    private final BillDatabaseManager manager = new BillDatabaseManager(RuntimeEnvironment.getApplication());
    private final ArrayList<BillRecord2> loaded = new ArrayList<>();

    /** The helper is static: release it, so the next test opens and seeds its own app's database. */
    @After
    public void releaseDatabase() {
        manager.releaseDatabase();
    }

    /**
     * Name, icon and iconId are compared as one string per row so a failure shows the whole row.
     * The ids are expected to run 1, 2, 3 in seeding order.
     */
    private static void assertTypes(ArrayList<BillRecord> types, int count, String[] names, int[] icons) {
        assertEquals(count, types.size());
        for (int i = 0; i < count; i++) {
            assertEquals(names[i] + " " + icons[i] + " #" + (i + 1),
                    types.get(i).name + " " + types.get(i).icon + " #" + types.get(i).iconId);
        }
    }

    @Test
    public void aNewDatabaseIsSeededWithTypesWalletsAndMembers() {
        ArrayList<BillRecord> types = new ArrayList<>();
        assertTrue(manager.loadPayTypes(types));
        assertTypes(types, 16, Constants.categoryNames, Constants.categoryIconsShort);
        // The same list is passed again, so loadIncomeTypes must clear it before filling it, or
        // the count would be 27.
        assertTrue(manager.loadIncomeTypes(types));
        assertTypes(types, 11, Constants.incomeCategoryNames, Constants.incomeCategoryIcons);

        ArrayList<AccountItem> wallets = new ArrayList<>();
        assertTrue(manager.loadWallets(wallets));
        assertEquals(6, wallets.size());
        for (int i = 0; i < 6; i++) {
            // Wallet ids also start at 1 and follow the order of Constants.shortAccountTypes.
            assertEquals(Constants.shortAccountTypes[i] + (i + 1), wallets.get(i).name + wallets.get(i).id);
        }
        ArrayList<String> members = new ArrayList<>();
        assertTrue(manager.loadMembers(members));
        assertEquals(Arrays.asList("我", "爸爸", "妈妈"), members);
    }

    private static BillRecord2 bill(int y, int m, int d, int category, int wallet, double expense,
                                    double income, String member, String remark) {
        BillRecord2 b = new BillRecord2();
        b.year = y;
        b.month = m;
        b.day = d;
        b.categoryId = category;
        b.walletId = wallet;
        b.expense = expense;
        b.income = income;
        b.member = member;
        b.remark = remark;
        return b;
    }

    private static String fields(BillRecord2 b) {
        // The timestamp is included, so matching strings also show that the stored key came back
        // unchanged.
        return b.year + "/" + b.month + "/" + b.day + " cat" + b.categoryId + " wallet" + b.walletId + " -"
                + b.expense + " +" + b.income + " " + b.member + " " + b.remark + " " + b.timestamp;
    }

    @Test
    public void aBillIsStoredUpdatedInPlaceAndDeleted() {
        BillRecord2 b = bill(2024, 2, 29, 7, 3, 12.34, 0.5, "爸爸", "lunch");
        assertTrue(manager.addBill(b));
        // addBill fills in the timestamp as date, time and milliseconds, and the later update and
        // delete find the row by it.
        assertTrue(b.timestamp.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        assertFalse("the same timestamp is not stored twice", manager.addBill(b));
        assertTrue(manager.loadBills(loaded));
        assertEquals(1, loaded.size());
        assertEquals(fields(b), fields(loaded.get(0)));

        BillRecord2 changed = bill(2023, 12, 1, 2, 6, 0, 99, "妈妈", "refund");
        // Only the timestamp is carried over; every other field differs, so the update must
        // rewrite all of them in the same row.
        changed.timestamp = b.timestamp;
        assertTrue(manager.updateBill(changed));
        manager.loadBills(loaded);
        assertEquals(1, loaded.size());
        assertEquals(fields(changed), fields(loaded.get(0)));

        assertTrue(manager.deleteBill(changed));
        // On an empty table loadBills returns false and still leaves the list empty.
        assertFalse("nothing left", manager.loadBills(loaded));
        assertTrue(loaded.isEmpty());
        // Delete and update both return false once no row has this timestamp.
        assertFalse("not stored any more", manager.deleteBill(changed));
        assertFalse(manager.updateBill(changed));
    }

    @Test
    public void loadBillsOrdersByDateThenNewestFirst() throws Exception {
        // Two bills share 2024/3/5, so the order between them is decided by when they were added.
        int[][] dates = {{2024, 3, 5}, {2023, 12, 31}, {2024, 3, 9}, {2024, 3, 5}};
        for (int i = 0; i < dates.length; i++) {
            if (i > 0) Thread.sleep(2);   // bill_record is keyed by the millisecond
            assertTrue(manager.addBill(bill(dates[i][0], dates[i][1], dates[i][2], 1, 1, 1, 0, "", "#" + i)));
        }
        manager.loadBills(loaded);
        ArrayList<String> order = new ArrayList<>();
        for (BillRecord2 b : loaded) order.add(b.remark);
        // Newest date first: 2024/3/9, then the two 3/5 bills with the later-added #3 ahead of #0,
        // then 2023/12/31.
        assertEquals(Arrays.asList("#2", "#3", "#0", "#1"), order);
    }
}
