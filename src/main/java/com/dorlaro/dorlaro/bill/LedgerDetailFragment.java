package com.dorlaro.dorlaro.bill;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.activity.MainActivity;
import com.dorlaro.dorlaro.adapter.TimeLineAdapter;
import com.dorlaro.dorlaro.listener.RestoreListener;
import com.dorlaro.dorlaro.util.AppState;
import com.dorlaro.dorlaro.service.DailyQueries;
import com.dorlaro.dorlaro.service.RecordRepository;
import com.dorlaro.dorlaro.model.BillRecord2;
import com.dorlaro.dorlaro.model.DayTotals;
import com.dorlaro.dorlaro.data.CategoryRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 *
 * Ledger detail list view.
 *
 */
public class LedgerDetailFragment extends android.support.v4.app.Fragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * The delete and edit button layout.
     */
    LinearLayout actionLayout;
    /**
     * If the delete and edit button is visible.
     */
    boolean actionsVisible;
    /**
     * Kept from view creation. Its context is used later for the adapter, animations and stats
     * events.
     */
    private LayoutInflater layoutInflater;
    private View headerView;
    private View footerView;
    /**
     * Display total expenditure and income on view top.
     */
    private TextView expenditureView, incomeView;
    /**
     * Display selected position year and mounth.
     */
    private TextView yearView, monthView;
    /**
     * The records list view and its adapter.
     */
    ListView listView;//listview
    private TimeLineAdapter adapter;
    private TextView emptyView;
    /**
     * Base activity.
     */
    private RestoreListener activity = null;


    /**
     * Looked up again from actionLayout on each showActionButtons call.
     */
    ImageButton deleteButton;
    ImageButton editButton;
    /**
     * Marks if animation on delete and edit button is in the process.
     */
    boolean deleteAnimating = false;
    /**
     * Both flags are set before an open or close animation starts. The delete and edit animation
     * listeners clear them when they end.
     */
    boolean editAnimating = false;


    /**
     * Selected item of list view.
     */
    private int selectedPosition;
    /**
     * Keeps current list view scroll position. False if need scroll to the stored position in {@see reloadList}.
     */
    private boolean keepScrollPosition;

    /**
     * Inflates fg_mingxi without attaching it to the container, and keeps the inflater for later
     * use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        return inflater.inflate(R.layout.fg_mingxi, container, false);
    }

    /**
     * bindViews must run before setupList, because setupList writes to the summary views.
     * setupList must run before refreshListView, because that reads the adapter it creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupList();
        refreshListView();
    }

    /**
     * Skips the reload when the fragment is hidden. The view setup path has already filled the list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            reloadList();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The context must be a MainActivity, or this cast throws.
        this.activity = (MainActivity) activity;
    }

    /**
     * Reload list view.
     */
    private void reloadList() {
        // The first visible row and its pixel offset, read before setAdapter resets the list. The
        // offset is 0 when no row is laid out.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        View firstVisibleItemView = listView.getChildAt(0);
        int firstVisiblePositionTop = firstVisibleItemView == null ? 0 : firstVisibleItemView.getTop();
        // set mListView values and refresh data of view
        ArrayList<BillRecord2> items = RecordRepository.getRecordsWithSeparators();
        // A null or empty record list shows the empty text instead of the list.
        if ((items != null) && (items.size() > 0)) {

            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // selectedPosition 0 falls back to record 1. Any other value uses the record before it, so
        // 5 shows the month of record 4.
        if (selectedPosition != 0) {
            showMonthOfItem(selectedPosition - 1);//listview.getfirst always be zero, set position to 1 will display position 2
        } else {
            showMonthOfItem(1);
        }

        //set selection in list
        if (keepScrollPosition) {
            // Keeps the first visible row and its pixel offset, so the list does not jump after a
            // delete.
            listView.setSelectionFromTop(firstVisiblePosition, firstVisiblePositionTop);
        } else {
            // Without a kept position, the list scrolls to AppState.counter.
            listView.setSelection(AppState.counter);
        }

        //update header and footer visibility
        updateHeaderVisibility();

        // keepScrollPosition lasts for one reload only. Only a delete sets it.
        keepScrollPosition = false;

        //hide action buttons
        if (actionLayout != null) {
            actionsVisible = false;
            showActionButtons();
        }
    }


    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.fg_mingxi_listView);
        emptyView = (TextView) view.findViewById(R.id.fg_mingxi_tv);

        //初始化头
        headerView = layoutInflater.inflate(R.layout.fg_mingxi_item_header, listView, false);
        footerView = layoutInflater.inflate(R.layout.fg_mingxi_item_footer, listView, false);
        // Header and footer are added before any setAdapter call and are not selectable. As a
        // result they never reach onItemClick.
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
        updateHeaderVisibility();

        expenditureView = (TextView) view.findViewById(R.id.id_top_textView_expenditure_money);
        incomeView = (TextView) view.findViewById(R.id.id_top_textView_income_money);

        yearView = (TextView) view.findViewById(R.id.id_desc_year);
        monthView = (TextView) view.findViewById(R.id.id_desc_month);

        listView.setOnScrollListener(this);

        listView.setOnItemClickListener(this);
    }

    private void updateHeaderVisibility() {
        // Visibility follows CategoryRepository.getRecords, not the list the adapter shows. It
        // is hidden when that list is null or empty.
        ArrayList<BillRecord2> items = CategoryRepository.getRecords();
        if (items == null || items.size() == 0) {
            headerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setup list view data.
     */
    private void setupList() {
        selectedPosition = 0;
        keepScrollPosition = false;
        actionsVisible = false;
        adapter = new TimeLineAdapter(layoutInflater.getContext(), R.layout.fg_mingxi_item, RecordRepository.getRecordsWithSeparators());

        // The summary starts at today's date in GMT+08:00, with the month as 1 to 12.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        showMonthSummary(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Initialize list view.
     */
    private void refreshListView() {
        // Init or refresh records
        if (adapter != null && (adapter.getCount() > 0)) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display mounth summary data on view top.
     *
     * @param pos Selected position in list.
     */
    public void showMonthOfItem(int pos) {
        ArrayList<BillRecord2> bills = RecordRepository.getRecordsWithSeparators();
        if (bills != null) {
            int size = bills.size();
            if (size != 0) {
                // Past the end, the last record is used: pos 12 with 10 records reads index 9. A
                // null or empty list leaves the summary as it was.
                pos = pos >= size ? size - 1 : pos;
                BillRecord2 bill = bills.get(pos);
                showMonthSummary(bill.year, bill.month, bill.day);
            }
        }
    }

    /**
     * Calculate mounth summary and display it on view top.
     */
    public void showMonthSummary(int year, int month, int day) {
        // Only year 0, month 0 with a non-zero day is skipped. All other values are queried.
        if ((year == 0) && (month == 0) && (day != 0)) {
            return;
        }

        DayTotals dayTotals = DailyQueries.getMonthTotals(year, month);
        if (dayTotals == null) {
            // No totals for the month show a plain "0" in both fields.
            expenditureView.setText("0");
            incomeView.setText("0");
        } else {
            // Two decimals in the default locale: 12.5 shows as "12.50".
            expenditureView.setText(String.format("%.2f", Double.valueOf(dayTotals.expense)));
            incomeView.setText(String.format("%.2f", Double.valueOf(dayTotals.income)));
        }
        String yearText = String.valueOf(year);
        yearView.setText(yearText);
        String monthText = String.valueOf(month);
        monthText += getString(R.string.name_yue);
        monthView.setText(monthText);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change in scroll state hides the buttons at once, with no animation, and marks them
        // closed.
        if (actionLayout != null) {
            actionLayout.setVisibility(View.GONE);
            actionsVisible = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback, so the month totals are queried each time.
        showMonthOfItem(firstVisibleItem);
    }

    /**
     * Show and hide the delete and edit button on item.
     */
    private void showActionButtons() {
        deleteButton = (ImageButton) actionLayout.findViewById(R.id.id_img_btn_delete);
        editButton = (ImageButton) actionLayout.findViewById(R.id.id_img_btn_edit);

        Animation deleteAnim, editAnim;

        // Direction follows actionsVisible: false plays the translate_delete and translate_edit
        // animations, true plays the ones ending in 1. Set the flag before calling.
        if (!actionsVisible) {
            deleteAnim = AnimationUtils.loadAnimation(layoutInflater.getContext(),
                    R.anim.translate_delete);
            editAnim = AnimationUtils.loadAnimation(layoutInflater.getContext(),
                    R.anim.translate_edit);
        } else {
            deleteAnim = AnimationUtils.loadAnimation(layoutInflater.getContext(),
                    R.anim.translate_delete1);
            editAnim = AnimationUtils.loadAnimation(layoutInflater.getContext(),
                    R.anim.translate_edit1);
        }

        actionLayout.setVisibility(View.VISIBLE);
        deleteAnim.setAnimationListener(new ItemActionAnimListener(this));
        editAnim.setAnimationListener(new ItemEditAnimListener(this));

        deleteButton.startAnimation(deleteAnim);
        editButton.startAnimation(editAnim);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A click is ignored only while both animations are still running.
        if (editAnimating && deleteAnimating) {
            return;
        }

        deleteAnimating = true;
        editAnimating = true;

        LinearLayout l = (LinearLayout) (view.findViewById(R.id.id_layout_item4));

        // A second click on the same closed item opens it again. A click while buttons are open
        // closes them and sets selectedPosition to 1. Any other click opens the clicked item.
        if (actionLayout == l && !actionsVisible) {
            //re-click the same item which buttons appear now
            actionsVisible = true;
            //the delete and edit button on same position animation.
            showActionButtons();
            selectedPosition = (int) id;
        } else if (actionsVisible) {
            //click other item which buttons appears then
            actionsVisible = false;
            showActionButtons();
            //put current position to 1, refer to method reloadList()
            selectedPosition = 1;
        } else {
            //click the item without buttons appears
            actionLayout = l;
            actionsVisible = true;
            showActionButtons();
            selectedPosition = (int) id;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_layout_item4: {
                // Clicking the open item's layout closes its buttons. It is ignored while an
                // animation runs.
                if (deleteAnimating || editAnimating) {
                    break;
                }

                actionsVisible = false;
                deleteAnimating = true;
                editAnimating = true;

                //the delete and edit button on same position animation.
                showActionButtons();
            }
            break;
            case R.id.id_img_btn_delete: {
                if (deleteAnimating) {
                    break;
                }
                ArrayList<BillRecord2> items = RecordRepository.getRecordsWithSeparators();
                if (items != null) {
                    // selectedPosition indexes the records list directly, and only the first
                    // record with that id is deleted.
                    String deleteItemId = items.get(selectedPosition).timestamp;
                    //delete cached data
                    for (int i = 0; i < items.size(); i++) {
                        BillRecord2 item = items.get(i);
                        if (item.timestamp.equals(deleteItemId)) {
                            //delete
                            CategoryRepository.deleteRecord(item);
                            // The reload keeps the current scroll offset instead of jumping to
                            // AppState.counter.
                            keepScrollPosition = true;
                            reloadList();
                            break;
                        }
                    }
                    actionLayout.setVisibility(View.GONE);
                    StatService.onEvent(layoutInflater.getContext(), "shanchu", "shanchu");
                }
            }
            break;
            case R.id.id_img_btn_edit:
                if (editAnimating) {
                    break;
                }
                ArrayList<BillRecord2> items = RecordRepository.getRecordsWithSeparators();
                if (items != null) {
                    String editItemId = items.get(selectedPosition).timestamp;
                    for (int i = 0; i < items.size(); i++) {
                        BillRecord2 item = items.get(i);
                        if (item.timestamp.equals(editItemId)) {
                            //edit in addFragment
                            AppState.store.copyFrom(item);
                            Bundle bundle = new Bundle();
                            bundle.putString("Edit", "Edit");
                            activity.restoreState(bundle);

                            actionsVisible = false;
                            showActionButtons();
                            break;
                        }
                    }
                    reloadList();
                    actionLayout.setVisibility(View.GONE);
                    StatService.onEvent(layoutInflater.getContext(), "bianji", "bianji");
                }
                break;
        }
    }


    /**
     * Paired with StatService.onPause in onPause(), so each stats resume has a matching pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
