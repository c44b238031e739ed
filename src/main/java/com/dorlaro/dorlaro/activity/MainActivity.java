/*
 * Hosts the app's five-tab screen. Each tab lazily creates one fragment inside R.id.id_content,
 * and later switches only hide or show the kept instances. Touches on the tab layouts go through
 * onTouch, which repaints the icons and labels. On release it also calls showTab and reports a
 * named StatService event. showTab highlights only the chosen tab and never clears the others, so
 * its callers run resetTabColors first. The record tab hides the tab bar and only index 0 shows it
 * again, so leaving the record tab goes through onBackPressed. onCreate opens CategoryRepository
 * and seeds AppState.store, and onDestroy closes the repository.
 */
package com.dorlaro.dorlaro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.bill.AddBillFragment;
import com.dorlaro.dorlaro.bill.CalendarFragment;
import com.dorlaro.dorlaro.bill.LedgerDetailFragment;
import com.dorlaro.dorlaro.bill.PieChartFragment;
import com.dorlaro.dorlaro.bill.VersionFragment;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.listener.RestoreListener;
import com.dorlaro.dorlaro.model.BillRecord2;
import com.dorlaro.dorlaro.util.AppState;

public class MainActivity extends FragmentActivity implements View.OnTouchListener,
        RestoreListener {
    private ImageView tab1Icon, tab2Icon, tab3Icon, tab4Icon, tab5Icon;
    /**
     * The third tab has no label, so it is never recoloured; its icon uses the same image selected
     * or not.
     */
    private TextView tab1Label, tab2Label, tab4Label, tab5Label;
    /**
     * Each fragment field stays null until its tab is first shown; showTab and hideFragments treat
     * null as never added.
     */
    private Fragment recordFragment;
    private Fragment billListFragment;
    private Fragment chartFragment;
    private Fragment calendarFragment;
    private Fragment settingsFragment;
    private LinearLayout tabBar, tab1Layout, tab2Layout, tab3Layout, tab4Layout,
            tab5Layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Sets StatService's log-send delay to 0 before onTouch reports any event.
        StatService.setLogSenderDelayed(0);
        // initData runs first so the repository is open and AppState.store is set before bindViews
        // calls showTab(0) and creates the first fragment.
        initData();
        bindViews();
        // Listeners are attached after bindViews because they need the tab layouts it looks up.
        bindTouchListeners();
    }

    private void initData() {
        // Opened here and closed in onDestroy, so it stays open for the activity's whole life.
        CategoryRepository.open(this);
        // Each new activity instance replaces the shared AppState.store with a fresh BillRecord2.
        AppState.store = new BillRecord2();
    }

    private void bindViews() {
        tabBar = (LinearLayout) findViewById(R.id.id_tab_bar);
        tab1Layout = (LinearLayout) findViewById(R.id.id_tab1);
        tab2Layout = (LinearLayout) findViewById(R.id.id_tab2);
        tab3Layout = (LinearLayout) findViewById(R.id.id_tab3);
        tab4Layout = (LinearLayout) findViewById(R.id.id_tab4);
        tab5Layout = (LinearLayout) findViewById(R.id.id_tab5);
        tab1Icon = (ImageView) findViewById(R.id.id_tab1_imageView);
        tab2Icon = (ImageView) findViewById(R.id.id_tab2_imageView);
        tab3Icon = (ImageView) findViewById(R.id.id_tab3_imageView);
        tab4Icon = (ImageView) findViewById(R.id.id_tab4_imageView);
        tab5Icon = (ImageView) findViewById(R.id.id_tab5_imageView);
        tab1Label = (TextView) findViewById(R.id.id_tab1_textView);
        tab2Label = (TextView) findViewById(R.id.id_tab2_textView);
        tab4Label = (TextView) findViewById(R.id.id_tab4_textView);
        tab5Label = (TextView) findViewById(R.id.id_tab5_textView);
        // Colours are cleared before showTab(0) because showTab only recolours its own tab.
        resetTabColors();
        showTab(0);

    }

    private void bindTouchListeners() {
        tab1Layout.setOnTouchListener(this);
        tab2Layout.setOnTouchListener(this);
        tab3Layout.setOnTouchListener(this);
        tab4Layout.setOnTouchListener(this);
        tab5Layout.setOnTouchListener(this);
    }

    /**
     * Every touch on a tab layout arrives here. Returning true consumes the whole gesture. Down
     * only highlights the touched tab, while up also switches to it and logs an event named for
     * it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every action, so down and up each repaint starting from the unselected look.
        resetTabColors();
        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.id_tab1:
                        tab1Icon.setBackgroundResource(R.mipmap.mingxi_2);
                        tab1Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                        break;
                    case R.id.id_tab2:
                        tab2Icon.setBackgroundResource(R.mipmap.tubiao_2);
                        tab2Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                        break;

                    // The third tab gets the same image resetTabColors gives it, so pressing it
                    // shows no change.
                    case R.id.id_tab3:
                        tab3Icon.setBackgroundResource(R.mipmap.jizhang);
                        break;

                    case R.id.id_tab4:
                        tab4Icon.setBackgroundResource(R.mipmap.rili_2);
                        tab4Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                        break;

                    case R.id.id_tab5:
                        tab5Icon.setBackgroundResource(R.mipmap.shezhi_2);
                        tab5Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                        break;
                }
                break;
            case android.view.MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.id_tab1:
                        tab1Icon.setBackgroundResource(R.mipmap.mingxi_2);
                        tab1Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                        showTab(0);
                        StatService.onEvent(this, "mingxi", "mingxi");
                        break;
                    case R.id.id_tab2:
                        tab2Icon.setBackgroundResource(R.mipmap.tubiao_2);
                        tab2Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                        showTab(1);
                        StatService.onEvent(this, "bingtu", "bingtu");
                        break;
                    // No highlight for the record tab; showTab(2) hides the tab bar instead.
                    case R.id.id_tab3:
                        showTab(2);
                        StatService.onEvent(this, "jiyibi", "jiyibi");
                        break;
                    case R.id.id_tab4:
                        tab4Icon.setBackgroundResource(R.mipmap.rili_2);
                        tab4Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                        showTab(3);
                        StatService.onEvent(this, "rili", "rili");
                        break;
                    case R.id.id_tab5:
                        tab5Icon.setBackgroundResource(R.mipmap.shezhi_2);
                        tab5Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                        showTab(4);
                        StatService.onEvent(this, "wode", "wode");
                        break;
                }
                break;

        }

        return true;
    }

    /**
     * Indexes 0 to 4 select a tab; any other value just hides every created fragment. The tab bar
     * is made visible only for 0 and gone only for 2, and 1, 3 and 4 leave it as it was. Only the
     * chosen tab is recoloured, so callers reset the colours first.
     */
    public void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Hiding every created fragment first leaves only the chosen one visible after the commit.
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                // The first visit adds a new fragment; later visits only show the kept instance.
                if (billListFragment == null) {
                    billListFragment = new LedgerDetailFragment();
                    fragmentTransaction.add(R.id.id_content, billListFragment);
                } else {
                    fragmentTransaction.show(billListFragment);
                }
                tabBar.setVisibility(View.VISIBLE);
                this.tab1Icon.setBackgroundResource(R.mipmap.mingxi_2);
                this.tab1Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                break;
            case 1:
                if (chartFragment == null) {
                    chartFragment = new PieChartFragment();
                    fragmentTransaction.add(R.id.id_content, chartFragment);
                } else {
                    fragmentTransaction.show(chartFragment);
                }
                this.tab2Icon.setBackgroundResource(R.mipmap.tubiao_2);
                this.tab2Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                break;
            case 2:
                if (recordFragment == null) {
                    recordFragment = new AddBillFragment();
                    fragmentTransaction.add(R.id.id_content, recordFragment);
                } else {
                    fragmentTransaction.show(recordFragment);
                }
                // With the bar gone the other tabs can't be touched, so the record tab is left
                // through onBackPressed, which calls showTab(0).
                tabBar.setVisibility(View.GONE);
                break;
            case 3:
                if (calendarFragment == null) {
                    calendarFragment = new CalendarFragment();
                    fragmentTransaction.add(R.id.id_content, calendarFragment);
                } else {
                    fragmentTransaction.show(calendarFragment);
                }
                this.tab4Icon.setBackgroundResource(R.mipmap.rili_2);
                this.tab4Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                break;
            case 4:
                if (settingsFragment == null) {
                    settingsFragment = new VersionFragment();
                    fragmentTransaction.add(R.id.id_content, settingsFragment);
                } else {
                    fragmentTransaction.show(settingsFragment);
                }
                this.tab5Icon.setBackgroundResource(R.mipmap.shezhi_2);
                this.tab5Label.setTextColor(ContextCompat.getColor(this, R.color.bar_text));
                break;
        }

        fragmentTransaction.commit();
        // Executing the commit at once means fragment visibility, which onBackPressed checks, is
        // already current when showTab returns.
        fm.executePendingTransactions();


    }

    /**
     * Null fields are skipped because those fragments were never added to the transaction's
     * manager.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (billListFragment != null) {
            fragmentTransaction.hide(billListFragment);
        }
        if (chartFragment != null) {
            fragmentTransaction.hide(chartFragment);
        }
        if (recordFragment != null) {
            fragmentTransaction.hide(recordFragment);
        }
        if (calendarFragment != null) {
            fragmentTransaction.hide(calendarFragment);
        }
        if (settingsFragment != null) {
            fragmentTransaction.hide(settingsFragment);
        }
    }

    /**
     * Puts every tab in its unselected look: the *_1 icons and gray labels.
     */
    void resetTabColors() {
        this.tab1Icon.setBackgroundResource(R.mipmap.mingxi_1);
        this.tab1Label.setTextColor(Color.GRAY);
        this.tab2Icon.setBackgroundResource(R.mipmap.tubiao_1);
        this.tab2Label.setTextColor(Color.GRAY);
        this.tab3Icon.setBackgroundResource(R.mipmap.jizhang);
        this.tab4Icon.setBackgroundResource(R.mipmap.rili_1);
        this.tab4Label.setTextColor(Color.GRAY);
        this.tab5Icon.setBackgroundResource(R.mipmap.shezhi_1);
        this.tab5Label.setTextColor(Color.GRAY);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * A null bundle is a fresh start on the details tab. Otherwise the record tab opens only when
     * the value under key "Edit" equals "Edit"; any other bundle leaves the current tab alone.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            resetTabColors();
            showTab(0);
        } else {
            String recordKey = savedInstanceState.getString("Edit");
            if (recordKey != null) {
                if (recordKey.equals("Edit")) {
                    // The record tab has no label and hides the bar, so no colour reset precedes
                    // this call.
                    showTab(2);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never walks through tab history. It returns to tab 0 only when recordFragment
        // exists and is visible; otherwise the activity finishes.
        if (recordFragment != null && recordFragment.isVisible()) {
            // The reset comes first so that, after showTab(0), the first tab is the only one
            // highlighted.
            resetTabColors();
            showTab(0);
        } else {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the repository opened in initData.
        CategoryRepository.close();
        Log.d("hehe", "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause each report to StatService, in matching pairs.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
