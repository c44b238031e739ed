/*
 * Runs each user job end to end from MainActivity: the tab bar, adding bills through the
 * calculator popup, the details list, the pie chart and its range dialog, the calendar, the
 * version screen and the back key. Before and After give every test a new AppDriver and close it
 * again, so each test starts from a freshly opened database. The checks read the screens,
 * CategoryRepository's shared lists, and the database through a new BillDatabaseManager, so stored
 * rows are seen as well as in-memory ones.
 */
package com.dorlaro.dorlaro;

import static com.dorlaro.dorlaro.AppDriver.idle;
import static com.dorlaro.dorlaro.AppDriver.keys;
import static com.dorlaro.dorlaro.AppDriver.latestPopup;
import static com.dorlaro.dorlaro.AppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaro.dorlaro.constants.Constants;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.db.BillDatabaseManager;
import com.dorlaro.dorlaro.model.BillRecord2;
import com.dorlaro.dorlaro.model.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

/** One test a job, each run from MainActivity through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    private AppDriver d;

    @Before
    public void start() {
        d = new AppDriver();
    }

    @After
    public void stop() throws Exception {
        d.close();
    }

    private String text(int id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    /** The add screen's page in view: 0 pay, 1 income. */
    private int page() {
        return ((ViewPager) d.view(R.id.viewpager)).getCurrentItem();
    }

    /**
     * Resolves the color resource as the app sets it, so it can be compared with a view's current
     * color.
     */
    private int color(int colorId) {
        return d.activity.getColor(colorId);
    }

    @Test
    public void tabBarShowsEachScreenAndHighlightsItsTab() {
        int[] tabs = {R.id.id_tab1, R.id.id_tab2, R.id.id_tab4, R.id.id_tab5};
        int[] labels = {R.id.id_tab1_textView, R.id.id_tab2_textView, R.id.id_tab4_textView, R.id.id_tab5_textView};
        int[] icons = {R.id.id_tab1_imageView, R.id.id_tab2_imageView, R.id.id_tab4_imageView, R.id.id_tab5_imageView};
        int[] selected = {R.mipmap.mingxi_2, R.mipmap.tubiao_2, R.mipmap.rili_2, R.mipmap.shezhi_2};
        int[] screens = {R.id.id_desc_month, R.id.id_chart, R.id.id_calender_grid, R.id.id_version_name};
        // Walking the tabs from last to first means every tab, the first one included, is reached
        // by a switch from another screen.
        for (int i = tabs.length - 1; i >= 0; i--) {
            touch(d.view(tabs[i]));
            for (int j = 0; j < tabs.length; j++) {
                View screen = d.view(screens[j]);
                // A screen never opened may not be in the hierarchy yet, and a null view counts as
                // not shown.
                assertEquals(i == j, screen != null && screen.isShown());
                assertEquals(i == j ? color(R.color.bar_text) : Color.GRAY,
                        ((TextView) d.view(labels[j])).getCurrentTextColor());
                // Drawables loaded separately are distinct objects, so the icon is matched by its
                // ConstantState.
                assertEquals(i == j, d.view(icons[j]).getBackground().getConstantState()
                        .equals(d.activity.getDrawable(selected[j]).getConstantState()));
            }
        }
        touch(d.view(R.id.id_tab3));
        assertEquals(View.GONE, d.view(R.id.id_tab_bar).getVisibility());
        assertTrue(d.view(R.id.viewpager).isShown());
        assertFalse(d.view(R.id.id_desc_month).isShown());
    }

    @Test
    public void addBillSavesCategoryAmountAccountMemberAndRemark() throws Exception {
        touch(d.view(R.id.id_tab3));
        // OK with no amount only shows a toast and saves nothing.
        keys(R.id.id_btn_ok);
        assertEquals(d.activity.getString(R.string.mongeyless), ShadowToast.getTextOfLatestToast());
        assertEquals(0, CategoryRepository.getRecords().size());

        GridView pay = (GridView) d.view(R.id.id_gridview_pay);
        // Pay grid position 2 shows as categoryNames[2] and is saved with the iconId of
        // payTypes[2].
        pay.performItemClick(pay.getChildAt(2), 2, 2);
        assertEquals(Constants.categoryNames[2], text(R.id.id_money_type));
        keys(R.id.id_btn_cash);
        ListView accounts = (ListView) latestPopup().getContentView().findViewById(R.id.lvGroup);
        // The idle lays out the popup list, so getChildAt(1) returns its row.
        idle();
        accounts.performItemClick(accounts.getChildAt(1), 1, 1);
        idle();
        keys(R.id.id_btn_member);
        ListView members = (ListView) latestPopup().getContentView().findViewById(R.id.lvGroup);
        idle();
        members.performItemClick(members.getChildAt(1), 1, 1);
        idle();
        keys(R.id.id_btn_remark);
        View remark = latestPopup().getContentView();
        ((EditText) remark.findViewById(R.id.id_edit_remark)).setText("午饭");
        remark.findViewById(R.id.id_imageButton_ok).performClick();
        idle();
        // The keys 1, 2, ., 5, +, 3 compute 12.5 + 3, so OK saves an expense of 15.5.
        keys(R.id.id_btn_one, R.id.id_btn_two, R.id.id_btn_point, R.id.id_btn_five, R.id.id_btn_add,
                R.id.id_btn_three, R.id.id_btn_ok);

        assertEquals(View.VISIBLE, d.view(R.id.id_tab_bar).getVisibility());
        assertTrue(d.view(R.id.id_desc_month).isShown());
        ArrayList<BillRecord2> saved = new ArrayList<>();
        // A new manager reads the stored rows, so this checks the database and not only the shared
        // lists.
        new BillDatabaseManager(d.activity).loadBills(saved);
        assertEquals(1, saved.size());
        BillRecord2 bill = saved.get(0);
        assertEquals(15.5, bill.expense, 0);
        assertEquals(0, bill.income, 0);
        assertEquals(CategoryRepository.getPayTypes().get(2).iconId, bill.categoryId);
        assertEquals(CategoryRepository.getAccounts().get(1).id, bill.walletId);
        assertEquals(Constants.personNames[1], bill.member);
        assertEquals("午饭", bill.remark);

        // After an income bill, a new bill opens on the pay page and saves the type it shows.
        d.addBill(true, 0, R.id.id_btn_one, R.id.id_btn_ok);
        touch(d.view(R.id.id_tab3));
        assertEquals(0, page());
        assertEquals(color(R.color.blues), ((Button) d.view(R.id.id_btn_pay)).getCurrentTextColor());
        assertEquals(Constants.categoryNames[0], text(R.id.id_money_type));
        // saved within the same second as the income bill
        keys(R.id.id_btn_seven, R.id.id_btn_ok);
        new BillDatabaseManager(d.activity).loadBills(saved);
        // The database now holds three bills: the 15.5, the income of 1 and the 7 just saved, with
        // the 7 expected at index 0.
        assertEquals(3, saved.size());
        bill = saved.get(0);
        assertEquals(7, bill.expense, 0);
        assertEquals(0, bill.income, 0);
        assertEquals(CategoryRepository.getPayTypes().get(0).iconId, bill.categoryId);
    }

    @Test
    public void addScreenSwitchesPagesByButtonsAndSwipe() throws Exception {
        touch(d.view(R.id.id_tab3));
        View pager = d.view(R.id.viewpager);
        // Down at x 250, a move to 150 and up at 50 within 20 ms make a leftward swipe, which
        // turns to page 1, the income page.
        float y = 20;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, y, 0));
        idle();
        assertEquals(1, page());
        assertEquals(color(R.color.blues), ((Button) d.view(R.id.id_btn_income)).getCurrentTextColor());
        // Page 1 shows the first income category as the chosen type.
        assertEquals(Constants.incomeCategoryNames[0], text(R.id.id_money_type));
        keys(R.id.id_btn_eight, R.id.id_btn_ok);
        // The shared list keeps the newest bill at index 0.
        assertEquals(8, CategoryRepository.getRecords().get(0).income, 0);

        touch(d.view(R.id.id_tab3));
        // The pay button brings back page 0 without a swipe.
        d.view(R.id.id_btn_pay).performClick();
        idle();
        assertEquals(0, page());
        assertEquals(color(R.color.blues), ((Button) d.view(R.id.id_btn_pay)).getCurrentTextColor());
    }

    /** A bill on the given day of this month, not saved yet. */
    private static BillRecord2 billThisMonth(int day) {
        Calendar now = Calendar.getInstance();
        BillRecord2 bill = new BillRecord2();
        bill.year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, while bills store months from 1.
        bill.month = now.get(Calendar.MONTH) + 1;
        bill.day = day;
        return bill;
    }

    /** A bill of 7 on the 1st of last month, saved as one the database already holds. */
    private BillRecord2 saveLastMonthBill() {
        Calendar lastMonth = Calendar.getInstance();
        // In January this rolls back to December of the previous year.
        lastMonth.add(Calendar.MONTH, -1);
        BillRecord2 old = new BillRecord2();
        old.year = lastMonth.get(Calendar.YEAR);
        old.month = lastMonth.get(Calendar.MONTH) + 1;
        old.day = 1;
        old.expense = 7;
        // Saved straight through the repository, so the bill is in memory and in the database
        // before any screen is rebuilt.
        CategoryRepository.addBill(old);
        return old;
    }

    /**
     * The h320dp qualifier gives a short screen, so the list has to scroll to reach last month's
     * rows.
     */
    @Test
    @Config(qualifiers = "h320dp")
    public void detailsShowMonthDayAndBillRowsAndFollowTheScroll() throws Exception {
        BillRecord2 old = saveLastMonthBill();
        d.addBill(false, 0, R.id.id_btn_four, R.id.id_btn_ok);
        d.addBill(true, 0, R.id.id_btn_nine, R.id.id_btn_ok);

        ListView list = (ListView) d.view(R.id.fg_mingxi_listView);
        // header, day row, two bills, month row, day row, bill, footer
        assertEquals(8, list.getCount());
        // Child indexes count from the first visible row, so position 1 minus
        // getFirstVisiblePosition finds today's day row.
        View todayRow = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals("今日", ((TextView) todayRow.findViewById(R.id.id_tv_day)).getText().toString());
        assertEquals("4.00", ((TextView) todayRow.findViewById(R.id.id_tv_time_line_pay_money)).getText().toString());
        assertEquals("9.00", ((TextView) todayRow.findViewById(R.id.id_tv_time_line_income_money)).getText().toString());
        // A month row is a BillRecord2 with day 0; the day row after it carries last month's 1st
        // with its 7.
        BillRecord2 monthRow = (BillRecord2) list.getItemAtPosition(4);
        assertEquals(old.month, monthRow.month);
        assertEquals(0, monthRow.day);
        BillRecord2 dayRow = (BillRecord2) list.getItemAtPosition(5);
        assertEquals(1, dayRow.day);
        assertEquals(7, dayRow.expense, 0);
        // The top bar first shows this month's totals: 4 paid and 9 earned.
        assertEquals("4.00", text(R.id.id_top_textView_expenditure_money));
        assertEquals("9.00", text(R.id.id_top_textView_income_money));

        // Twenty scrolls of 20 px move 400 px and bring last month's rows to the top, so the
        // header and totals switch to that month: 7 paid and nothing earned.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(20);
            idle();
        }
        assertEquals(old.month + d.activity.getString(R.string.name_yue), text(R.id.id_desc_month));
        assertEquals("7.00", text(R.id.id_top_textView_expenditure_money));
        assertEquals("0.00", text(R.id.id_top_textView_income_money));
    }

    @Test
    @Config(qualifiers = "h320dp")
    public void detailsShowTheBillJustSavedForToday() throws Exception {
        d.addBill(false, 0, R.id.id_btn_one, R.id.id_btn_ok);
        saveLastMonthBill();
        // Leaving and returning to the details tab rebuilds the list, so the bill saved straight
        // through the repository is shown as well.
        touch(d.view(R.id.id_tab2));
        touch(d.view(R.id.id_tab1));
        d.addBill(false, 0, R.id.id_btn_two, R.id.id_btn_ok);

        ListView list = (ListView) d.view(R.id.fg_mingxi_listView);
        // header, today's day row, then the newest bill
        assertEquals(2, ((BillRecord2) list.getItemAtPosition(2)).expense, 0);
        // The new row must lie within the visible range, not merely in the adapter.
        assertTrue(list.getFirstVisiblePosition() <= 2 && list.getLastVisiblePosition() >= 2);
    }

    private View openRow(int position) {
        ListView list = (ListView) d.view(R.id.fg_mingxi_listView);
        // getChildAt(position) matches the adapter position only while the list is scrolled to its
        // top.
        View row = list.getChildAt(position);
        // The item click opens the row's action area, which holds the edit and delete buttons that
        // callers press.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        return row;
    }

    @Test
    public void deleteFromDetailsRemovesTheBillAndItsSums() throws Exception {
        // Two pay bills, 6 and then 3; the newer 3 sits at position 2, under the header and the
        // day row.
        d.addBill(false, 1, R.id.id_btn_six, R.id.id_btn_ok);
        d.addBill(false, 2, R.id.id_btn_three, R.id.id_btn_ok);
        View row = openRow(2);
        assertTrue(row.findViewById(R.id.id_layout_item4).isShown());
        // a tap on the word that the button carries
        touch((View) row.findViewById(R.id.id_img_btn_delete).getParent());
        assertEquals(1, CategoryRepository.getRecords().size());
        assertEquals(6, CategoryRepository.getRecords().get(0).expense, 0);
        ListView list = (ListView) d.view(R.id.fg_mingxi_listView);
        // Only the 6 is left, so the list is down to the header, the day row, the bill and the
        // footer.
        assertEquals(4, list.getCount());
        assertEquals("6.00", ((TextView) list.getChildAt(1).findViewById(R.id.id_tv_time_line_pay_money)).getText().toString());

        // Deleting the last bill empties the daily sums and shows the empty-list text.
        openRow(2).findViewById(R.id.id_img_btn_delete).performClick();
        idle();
        assertEquals(0, CategoryRepository.getDayAmounts().size());
        assertTrue(d.view(R.id.fg_mingxi_tv).isShown());
        ArrayList<BillRecord2> saved = new ArrayList<>();
        new BillDatabaseManager(d.activity).loadBills(saved);
        assertEquals(0, saved.size());

        // A delete further down the list keeps the rows above it where they were.
        for (int day = 1; day <= 8; day++) {
            Thread.sleep(2);   // bill_record is keyed by the millisecond
            BillRecord2 bill = billThisMonth(day);
            bill.expense = day;
            CategoryRepository.addBill(bill);
        }
        touch(d.view(R.id.id_tab2));
        touch(d.view(R.id.id_tab1));
        // Position 5 is placed 10 px above the list top, so the first row is partly scrolled off,
        // and that offset must survive the delete.
        list.setSelectionFromTop(5, -10);
        idle();
        int first = list.getFirstVisiblePosition();
        int top = list.getChildAt(0).getTop();
        // Picks the row above the last visible one, and steps up once more if that row has an
        // empty timestamp.
        int last = list.getLastVisiblePosition() - 1;
        if (((BillRecord2) list.getItemAtPosition(last)).timestamp.isEmpty()) last--;
        // last - first turns the adapter position into a child index.
        list.performItemClick(list.getChildAt(last - first), last, list.getItemIdAtPosition(last));
        idle();
        list.getChildAt(last - first).findViewById(R.id.id_img_btn_delete).performClick();
        idle();
        assertEquals(7, CategoryRepository.getRecords().size());
        // Both the first visible position and its pixel offset must be unchanged.
        assertEquals(first, list.getFirstVisiblePosition());
        assertEquals(top, list.getChildAt(0).getTop());
    }

    @Test
    public void editFromDetailsOpensTheBillAndUpdatesItInPlace() throws Exception {
        // An income bill already saved, edited before the add screen was ever opened.
        BillRecord2 income = billThisMonth(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        income.income = 2000;
        // Income category 1's iconId, so the edit screen has to show incomeCategoryNames[1].
        income.categoryId = CategoryRepository.getIncomeCategories().get(1).iconId;
        CategoryRepository.addBill(income);
        touch(d.view(R.id.id_tab2));
        touch(d.view(R.id.id_tab1));
        // Row 2 is the income bill under today's day row; its edit button opens the add screen on
        // that bill.
        openRow(2).findViewById(R.id.id_img_btn_edit).performClick();
        idle();
        assertEquals(Constants.incomeCategoryNames[1], text(R.id.id_money_type));
        // Typing 3 replaces the 2000, and the bill stays income only.
        keys(R.id.id_btn_three, R.id.id_btn_ok);
        assertEquals(0, CategoryRepository.getRecords().get(0).expense, 0);
        assertEquals(3, CategoryRepository.getRecords().get(0).income, 0);

        touch(d.view(R.id.id_tab3));
        keys(R.id.id_btn_cash);
        ListView accounts = (ListView) latestPopup().getContentView().findViewById(R.id.lvGroup);
        idle();
        // A fresh pay bill of 5 is saved on account 2, so the later edit can be checked for
        // keeping the wallet.
        accounts.performItemClick(accounts.getChildAt(2), 2, 2);
        keys(R.id.id_btn_five, R.id.id_btn_ok);
        BillRecord2 before = CategoryRepository.getRecords().get(0);

        // This time the press lands on the edit button's container, as a finger would.
        touch((View) openRow(2).findViewById(R.id.id_img_btn_edit).getParent());
        assertEquals(View.GONE, d.view(R.id.id_tab_bar).getVisibility());
        // The edit screen starts from the bill's amount and shows its account on the calculator's
        // account button.
        assertEquals("5.00", text(R.id.id_money_number));
        assertEquals(CategoryRepository.getAccounts().get(2).name,
                ((Button) latestPopup().getContentView().findViewById(R.id.id_btn_cash)).getText().toString());
        // Typing 2 and 0 replaces the shown 5.00, so the saved expense is 20.
        keys(R.id.id_btn_two, R.id.id_btn_zero, R.id.id_btn_ok);

        assertEquals(2, CategoryRepository.getRecords().size());
        BillRecord2 after = CategoryRepository.getRecords().get(0);
        // Same timestamp and still two records: the bill was updated, not added.
        assertEquals(before.timestamp, after.timestamp);
        assertEquals(20, after.expense, 0);
        assertEquals(before.walletId, after.walletId);
        ListView list = (ListView) d.view(R.id.fg_mingxi_listView);
        // The day row's pay sum is now 20; the income bill of 3 does not count toward it.
        assertEquals("20.00", ((TextView) list.getChildAt(1).findViewById(R.id.id_tv_time_line_pay_money)).getText().toString());
        ArrayList<BillRecord2> saved = new ArrayList<>();
        new BillDatabaseManager(d.activity).loadBills(saved);
        assertEquals(20, saved.get(0).expense, 0);

        // The pay bill turned into an income bill: saved as income alone, listed under its type.
        openRow(2).findViewById(R.id.id_img_btn_edit).performClick();
        idle();
        d.view(R.id.id_btn_income).performClick();
        idle();
        GridView grid = (GridView) d.view(R.id.id_gridview_income);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // OK with no new keys keeps the amount of 20 and moves it to the income side.
        keys(R.id.id_btn_ok);
        after = CategoryRepository.getRecords().get(0);
        assertEquals(0, after.expense, 0);
        assertEquals(20, after.income, 0);
        assertEquals(CategoryRepository.getIncomeCategories().get(0).iconId, after.categoryId);
        saved.clear();
        new BillDatabaseManager(d.activity).loadBills(saved);
        assertEquals(0, saved.get(0).expense, 0);
        assertEquals(Constants.incomeCategoryNames[0],
                ((TextView) list.getChildAt(2).findViewById(R.id.id_income_type)).getText().toString());
    }

    private int pixel(View chart, double degrees, float fraction) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        float[] p = point(chart, degrees, fraction);
        // The chart is drawn into a fresh bitmap on every call, so the pixel reflects its current
        // state.
        return bitmap.getPixel((int) p[0], (int) p[1]);
    }

    private float[] point(View chart, double degrees, float fraction) {
        // Angles run clockwise from three o'clock because screen y grows downward, so 90 degrees
        // is six o'clock. The radius is the smaller half-side less 4 px, scaled by fraction: 0.8
        // lands inside a slice and 1.2 lands outside the pie.
        float r = (Math.min(chart.getWidth(), chart.getHeight()) / 2f - 4) * fraction;
        return new float[]{chart.getWidth() / 2f + r * (float) Math.cos(Math.toRadians(degrees)),
                chart.getHeight() / 2f + r * (float) Math.sin(Math.toRadians(degrees))};
    }

    private void tapChart(View chart, double degrees, float fraction) {
        float[] p = point(chart, degrees, fraction);
        // A press and a release 10 ms apart at one point, which the chart reads as a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p[0], p[1], 0));
        idle();
    }

    @Test
    public void chartDrawsCategorySlicesAndListsTheTappedCategory() throws Exception {
        d.addBill(false, 1, R.id.id_btn_three, R.id.id_btn_ok);
        d.addBill(false, 4, R.id.id_btn_nine, R.id.id_btn_ok);
        d.addBill(true, 2, R.id.id_btn_five, R.id.id_btn_ok);
        touch(d.view(R.id.id_tab2));
        View chart = d.view(R.id.id_chart);
        ListView list = (ListView) d.view(R.id.id_bingtu_listview);
        // Only the two pay categories are listed; the income bill belongs to the other view.
        assertEquals(2, list.getAdapter().getCount());
        // Newest category first, slices clockwise from six o'clock: 9 of 12 then 3 of 12.
        assertEquals(color(Constants.categoryColors[4]), pixel(chart, 90 + 135, 0.8f));
        assertEquals(color(Constants.categoryColors[1]), pixel(chart, 90 + 315, 0.8f));
        // Kept so the test can check later that this same totals adapter comes back, not a rebuilt
        // one.
        Object totals = list.getAdapter();

        tapChart(chart, 90 + 315, 0.8f);
        assertNotSame(totals, list.getAdapter());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Constants.categoryNames[1], ((TextView) list.getChildAt(0)
                .findViewById(R.id.id_chart_details_type)).getText().toString());
        assertEquals("100.00%", ((TextView) list.getChildAt(0)
                .findViewById(R.id.id_chart_details_ratio)).getText().toString());
        // A tap outside the pie restores the totals.
        tapChart(chart, 0, 1.2f);
        assertSame(totals, list.getAdapter());

        d.view(R.id.btn_income_pay_change1).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        // A single income category fills the whole circle, so any angle hits it.
        assertEquals(color(Constants.categoryColors[18]), pixel(chart, 0, 0.8f));

        // A slice whose bills all carry an expense too lists no bill: the totals come back.
        BillRecord2 both = billThisMonth(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        both.income = 4;
        both.expense = 2;
        both.categoryId = CategoryRepository.getIncomeCategories().get(0).iconId;
        CategoryRepository.addBill(both);
        // Leaving and returning rebuilds the chart with the new bill included.
        touch(d.view(R.id.id_tab1));
        touch(d.view(R.id.id_tab2));
        d.view(R.id.btn_income_pay_change1).performClick();
        idle();
        // Income now has two categories: the newest, the 4 on income category 0, from 90 to 250
        // degrees, and the 5 from 250 to 450.
        assertEquals(2, list.getAdapter().getCount());
        // 350 is the middle of the slice of 5, whose single bill gets listed.
        tapChart(chart, 90 + 160 + 100, 0.8f);
        assertEquals(1, list.getAdapter().getCount());
        // 170 is the middle of the slice of 4.
        tapChart(chart, 90 + 80, 0.8f);
        assertSame(totals, list.getAdapter());
    }

    @Test
    public void chartRangeDialogRedrawsForTheChosenRange() throws Exception {
        // A bill this year outside this month: 1 January, or 31 December in January.
        Calendar now = Calendar.getInstance();
        BillRecord2 other = new BillRecord2();
        other.year = now.get(Calendar.YEAR);
        other.month = now.get(Calendar.MONTH) == Calendar.JANUARY ? 12 : 1;
        other.day = other.month == 12 ? 31 : 1;
        other.expense = 4;
        other.categoryId = 2;
        CategoryRepository.addBill(other);
        d.addBill(false, 0, R.id.id_btn_two, R.id.id_btn_ok);
        touch(d.view(R.id.id_tab2));
        ListView list = (ListView) d.view(R.id.id_bingtu_listview);
        // At first only this month's bill counts.
        assertEquals(1, list.getAdapter().getCount());

        d.view(R.id.tv_date_select).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The current-year choice widens the range to the whole year, and the positive button
        // confirms it.
        dialog.findViewById(R.id.cur_year).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(other.year + "年1月1日 - 12月31日", text(R.id.tv_date_select));
        // Over the whole year, the bill from the other month adds a second category.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void calendarShowsTodaysSumsAndListsATappedDay() throws Exception {
        d.addBill(false, 0, R.id.id_btn_five, R.id.id_btn_ok);
        touch(d.view(R.id.id_tab4));
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(R.id.id_calender_title));
        GridView grid = (GridView) d.view(R.id.id_calender_grid);
        ListView bills = (ListView) d.view(R.id.id_calender_listview);
        int todayCell = -1;
        int otherCell = -1;
        // Scans the cells for today and for one other day of this month: the 1st, or the 2nd when
        // today is the 1st.
        for (int i = 0; i < grid.getCount(); i++) {
            int day = ((CalendarDay) grid.getItemAtPosition(i)).getDay();
            if (day == today) {
                todayCell = i;
            } else if (day == (today == 1 ? 2 : 1)) {
                otherCell = i;
            }
        }
        // getChildAt(todayCell) assumes the grid's cells all sit as children, in order from the
        // first.
        View cell = grid.getChildAt(todayCell);
        // Today's cell shows the 5 paid as -5.00 and has the blue background.
        assertEquals("-5.00", ((TextView) cell.findViewById(R.id.id_day_pay)).getText().toString());
        assertEquals(d.activity.getDrawable(R.drawable.rectangle_calender_blue).getConstantState(),
                cell.findViewById(R.id.id_layout_calender).getBackground().getConstantState());
        assertEquals(1, bills.getCount());

        grid.performItemClick(grid.getChildAt(otherCell), otherCell, otherCell);
        // The other day has no bills, so its list is empty.
        assertEquals(0, bills.getCount());
        grid.performItemClick(cell, todayCell, todayCell);
        assertEquals(1, bills.getCount());

        // performClick runs the listener at once, so the title can be read without an idle.
        d.view(R.id.id_calender_prev).performClick();
        now.add(Calendar.MONTH, -1);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(R.id.id_calender_title));
        d.view(R.id.id_calender_next).performClick();
        d.view(R.id.id_calender_next).performClick();
        now.add(Calendar.MONTH, 2);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(R.id.id_calender_title));
        // A month other than the current one opens on its 1st, which holds no bill.
        assertEquals(0, bills.getCount());
    }

    @Test
    public void versionTabShowsTheManifestVersion() {
        touch(d.view(R.id.id_tab5));
        // The text is the version label followed by the version name, 1.0.
        assertEquals(d.activity.getString(R.string.version) + "1.0", text(R.id.id_version_name));
    }

    @Test
    public void backLeavesTheAddScreenForDetailsAndElsewhereFinishes() {
        touch(d.view(R.id.id_tab3));
        // The first back from the add screen returns to details and brings back the tab bar.
        d.activity.onBackPressed();
        idle();
        assertTrue(d.view(R.id.id_desc_month).isShown());
        assertEquals(View.VISIBLE, d.view(R.id.id_tab_bar).getVisibility());
        assertFalse(d.activity.isFinishing());
        // From details, back finishes the activity.
        d.activity.onBackPressed();
        assertTrue(d.activity.isFinishing());
    }
}
