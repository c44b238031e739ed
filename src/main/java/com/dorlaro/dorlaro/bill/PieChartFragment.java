/*
 * Shows a date range's income or expense as a pie chart of category shares, with a list of
 * categories or of one category's records below it. buildPieData loads the records for a range,
 * merges them into per-category summaries and splits those into income and expense lists. It then
 * sums both totals and colors slices from the category icon table. The listener classes in this
 * package share the fragment's package-private fields: they read showIncome, the summary lists and
 * totals, and swap listView between summaryAdapter and detailAdapter. onViewCreated runs initData
 * before bindViews because the adapters and lists built there are used while binding.
 */
package com.dorlaro.dorlaro.bill;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.adapter.ChartDetailAdapter;
import com.dorlaro.dorlaro.adapter.ChartTypeAdapter;
import com.dorlaro.dorlaro.constants.Constants;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord;
import com.dorlaro.dorlaro.model.BillRecord2;
import com.dorlaro.dorlaro.model.CategorySummary;
import com.dorlaro.dorlaro.service.RecordRepository;
import com.dorlaro.dorlaro.util.AppState;

import java.util.ArrayList;
import java.util.Calendar;

public class PieChartFragment extends Fragment {

    /**
     * Kept from onCreateView; its context supplies the adapters, colors, display metrics and the
     * date dialog.
     */
    private LayoutInflater inflater;
    /**
     * Records of the current range, replaced by each buildPieData call and read by buildSummaries
     * and buildDetails.
     */
    private ArrayList<BillRecord2> records;
    /**
     * Merged entries of both directions; must be a non-null list, since buildSummaries clears it
     * in place.
     */
    private ArrayList<CategorySummary> summaries;
    private TextView toggleButton;
    /**
     * Sum of all summary amounts, income and expense together.
     */
    private double totalAmount;
    PieChart pieChart;
    ListView listView;

    /**
     * Records of the selected slice's category, filled by buildDetails for detailAdapter.
     */
    ArrayList<BillRecord2> detailRecords;

    /**
     * Summaries of one direction each, in the order of summaries; slice i of the pie is item i of
     * the list for the shown direction.
     */
    ArrayList<CategorySummary> incomeSummaries;
    ArrayList<CategorySummary> expenseSummaries;

    /**
     * True when the chart and list show income; reset to false on every reload and range change.
     */
    boolean showIncome;
    TextView centerText;

    /**
     * The displayed range, months counted from 1; passed to RecordRepository.getRecordsInRange and
     * used for the range label.
     */
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;

    /**
     * Recomputed by buildPieData and used as the divisors for slice values and in the center text.
     */
    double totalIncome;
    double totalExpense;

    /**
     * summaryAdapter lists category totals, detailAdapter one category's records; the listeners
     * switch listView between them.
     */
    ChartTypeAdapter summaryAdapter;
    ChartDetailAdapter detailAdapter;
    TextView dateRangeText;
    /**
     * The range as full timestamps, handed to the date dialog as its starting values.
     */
    Calendar startCalendar;
    Calendar endCalendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle paramBundle) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fg_bingtu, parent, false);
    }

    @Override
    public void onViewCreated(View root, Bundle paramBundle) {
        super.onViewCreated(root, paramBundle);
        this.initData();
        this.bindViews(root);
        this.bindListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            Calendar calendar = Calendar.getInstance();
            this.startYear = calendar.get(Calendar.YEAR);
            this.startMonth = calendar.get(Calendar.MONTH) + 1;
            // The range runs from day 1 to the last day that AppState.daysInMonth gives for this
            // month.
            this.startDay = 1;
            this.endYear = this.startYear;
            this.endMonth = this.startMonth;
            this.endDay = AppState.daysInMonth(this.endYear, this.endMonth);
            // Only the day of month is set, so both calendars keep the current year, month and
            // time of day.
            this.startCalendar = Calendar.getInstance();
            this.startCalendar.set(Calendar.DAY_OF_MONTH, this.startDay);
            this.endCalendar = Calendar.getInstance();
            this.endCalendar.set(Calendar.DAY_OF_MONTH, this.endDay);

            showIncome = false;
            centerText.setText(R.string.name_top_expenditure);
            if (this.startYear == this.endYear) {
                this.dateRangeText.setText(this.startYear + "年" + this.startMonth + "月" + this.startDay + "日 - " + this.endMonth + "月" + this.endDay + "日");
            } else {
                this.dateRangeText.setText(this.startYear + "年" + this.startMonth + "月" + this.startDay + "日 - " + this.endYear + "年" + this.endMonth + "月" + this.endDay + "日");
            }
            // buildPieData refreshes totalExpense and expenseSummaries before they are read below.
            PieData pieData = this.buildPieData(this.startYear, this.startMonth, this.startDay, this.endYear, this.endMonth, this.endDay, showIncome);
            this.pieChart.clear();
            // setupChart sets data, style and animation and attaches a new ChartSelectionListener.
            this.setupChart(this.pieChart, pieData);
            this.centerText.setText(this.expenseCenterText(this.totalExpense));
            this.pieChart.setCenterText(this.expenseCenterText(this.totalExpense));
            this.summaryAdapter.setTotal(this.totalExpense);
            this.summaryAdapter.setItems(this.expenseSummaries);
            this.summaryAdapter.notifyDataSetChanged();
            this.listView.setAdapter(this.summaryAdapter);
        }
    }

    /**
     * Sets the range to the current month and loads that month's category summaries and records
     * from RecordRepository, then creates the empty direction lists and both adapters. bindViews
     * runs next, and its buildPieData call replaces records and summaries with those of the full
     * range.
     */
    private void initData() {
        Calendar calendar = Calendar.getInstance();
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = 1;
        endYear = startYear;
        endMonth = startMonth;
        endDay = AppState.daysInMonth(endYear, endMonth);
        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.DAY_OF_MONTH, startDay);
        endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.DAY_OF_MONTH, endDay);
        showIncome = false;
        totalAmount = 0.0;
        this.summaries = RecordRepository.getCategorySummaries(this.startYear, this.startMonth);
        this.records = RecordRepository.getRecordsForMonth(this.startYear, this.startMonth);
        // The three lists must exist before the build methods run, since each starts by clearing
        // its list.
        this.detailRecords = new ArrayList<>();
        this.incomeSummaries = new ArrayList<>();
        this.expenseSummaries = new ArrayList<>();
        this.buildIncomeSummaries();
        this.buildExpenseSummaries();
        // inflater is already set here because onCreateView runs before onViewCreated.
        this.summaryAdapter = new ChartTypeAdapter(inflater.getContext(), R.layout.layout_chart_listview_type_item, this.expenseSummaries);
        // bindViews later sets this total to totalExpense once it is computed.
        summaryAdapter.setTotal(100.0);
        // Starts on the month's records; ChartSelectionListener later sets the items of the
        // selected category.
        this.detailAdapter = new ChartDetailAdapter(inflater.getContext(), R.layout.layout_chart_listview_details_item, this.records);
        detailAdapter.setTotal(100.0);
    }

    /**
     * Runs after bindViews, since it uses the views found there.
     */
    private void bindListeners() {
        this.listView.setAdapter(this.summaryAdapter);
        this.dateRangeText.setOnClickListener(new DateRangeClickListener(this));
        this.toggleButton.setOnClickListener(new IncomeExpenseToggleListener(this));
    }

    /**
     * Finds the views, writes the range label, sizes the chart area and draws the first chart from
     * freshly built data.
     */
    private void bindViews(View root) {
        this.pieChart = (PieChart) root.findViewById(R.id.id_chart);
        this.listView = (ListView) root.findViewById(R.id.id_bingtu_listview);
        this.dateRangeText = (TextView) root.findViewById(R.id.tv_date_select);
        // A range within one year leaves the year off the end date.
        if (this.startYear == this.endYear) {
            this.dateRangeText.setText(this.startYear + "年" + this.startMonth + "月" + this.startDay + "日 - " + this.endMonth + "月" + this.endDay + "日");
        } else {
            this.dateRangeText.setText(this.startYear + "年" + this.startMonth + "月" + this.startDay + "日 - " + this.endYear + "年" + this.endMonth + "月" + this.endDay + "日");
        }
        this.centerText = (TextView) root.findViewById(R.id.btn_income_pay_change);
        this.toggleButton = (TextView) root.findViewById(R.id.btn_income_pay_change1);
        // Reading the metrics needs the inflater's context to be an Activity.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) inflater.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division comes first: a 1080-pixel-wide screen gives 1080 / 4 = 270, times 3 is
        // 810 pixels per side, and a 1081-pixel one also gives 810.
        RelativeLayout chartLayout = (RelativeLayout) root.findViewById(R.id.id_layout_chart);
        // Square chart area, three quarters of the screen width
        chartLayout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels / 4 * 3, dm.widthPixels / 4 * 3));
        // buildPieData sets totalExpense, which the next line reads.
        PieData mPieData = this.buildPieData(this.startYear, this.startMonth, this.startDay, this.endYear, this.endMonth, this.endDay, this.showIncome);
        summaryAdapter.setTotal(totalExpense);
        this.setupChart(this.pieChart, mPieData);
    }

    /**
     * Styles the chart, sets its center text from the shown direction's total, gives it the data
     * and attaches a slice listener; calling it again replaces the previous listener.
     */
    private void setupChart(PieChart pieChart, PieData pieData) {
        pieChart.setDescription("");
        if (this.showIncome) {
            final SpannableString text = incomeCenterText(totalIncome);
            this.centerText.setText(text);
            pieChart.setCenterText(text);
        } else {
            final SpannableString text = expenseCenterText(totalExpense);
            this.centerText.setText(text);
            pieChart.setCenterText(text);
        }
        // In the charting library these radii are percentages of the pie radius: the hole takes 60
        // percent and the translucent ring reaches 64.
        pieChart.setHoleRadius(60.0f);
        pieChart.setTransparentCircleRadius(64.0f);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90);
        pieChart.setTouchEnabled(true);
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDrawSliceText(false);
        pieChart.animateXY(1000, 1000);
        pieChart.setData(pieData);
        pieChart.getLegend().setEnabled(false);
        pieChart.invalidate();
        pieData.setDrawValues(false);
        pieChart.setOnChartValueSelectedListener(new ChartSelectionListener(this));
    }

    /**
     * Opens the range dialog seeded with the current range; the choice comes back through
     * DateRangeSelectedListener.
     */
    public void showDateDialog() {
        DateRangeDialog dialog = new DateRangeDialog(inflater.getContext(), startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
        dialog.setOnDateRangeSelectedListener(new DateRangeSelectedListener(this));
        dialog.show();
    }

    /**
     * Reloads records for the range sy/sm/sd to ey/em/ed and returns pie data for one direction.
     * The steps keep this order: summaries are rebuilt from the new records and split by
     * direction, then both totals are summed, and only then are slice values divided by them. Each
     * value is its category's share of the direction total. For example, expenses of 30 and 10
     * give a total of 40 and entries of 0.75 at index 0 and 0.25 at index 1.
     */
    final PieData buildPieData(int sy, int sm, int sd, int ey, int em, int ed, boolean income) {
        ArrayList<String> labels = new ArrayList<>();
        this.records = RecordRepository.getRecordsInRange(sy, sm, sd, ey, em, ed);
        buildSummaries();
        buildIncomeSummaries();
        buildExpenseSummaries();
        ArrayList<CategorySummary> summaries;
        if (income) {
            summaries = incomeSummaries;
        } else {
            summaries = expenseSummaries;
        }
        int count = summaries.size();
        totalAmount = 0.0;
        totalIncome = 0.0;
        totalExpense = 0.0;
        // Totals are summed over all summaries, so both stay current whichever direction is drawn;
        // the toggle listener relies on that.
        for (int i = 0; i < this.summaries.size(); i++) {
            totalAmount += this.summaries.get(i).amount;
            if (this.summaries.get(i).isIncome) {
                this.totalIncome += this.summaries.get(i).amount;
            } else {
                this.totalExpense += this.summaries.get(i).amount;
            }
        }
        // PieData takes one x label per entry; slice text and the legend are switched off in
        // setupChart, so these labels do not appear on the slices or in a legend.
        for (int i = 0; i < count; i++) {
            labels.add("Quarterly" + (i + 1));
        }
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final double val;
            if (income) {
                val = summaries.get(i).amount / totalIncome;
            } else {
                val = summaries.get(i).amount / totalExpense;
            }
            // The x index is the position in the summary list, which ChartSelectionListener uses
            // to find the category.
            entries.add(new Entry((float) val, i));
        }
        PieDataSet pieDataSet = new PieDataSet(entries, null);
        pieDataSet.setSliceSpace(1f);
        ArrayList<Integer> items = new ArrayList<>();
        ArrayList<BillRecord> categories;
        if (income) {
            categories = CategoryRepository.getIncomeCategories();
        } else {
            categories = CategoryRepository.getPayTypes();
        }
        // Colors follow slice order. For each summary of the shown direction, the loop looks for a
        // repository category whose iconId equals the summary's categoryId and whose icon is
        // non-negative. That icon is located in Constants.categoryIcons, and the color at the same
        // position in Constants.categoryColors is used. A summary with no such match gets the
        // fixed fallback color.
        for (int i = 0; i < count; i++) {
            CategorySummary summary = summaries.get(i);
            int cid = summary.categoryId;
            boolean flag = false;
            if (summary.isIncome != income) {
                continue;
            }
            if (null != categories) {
                for (int j = 0; j < categories.size(); j++) {
                    BillRecord category = categories.get(j);
                    if (cid == category.iconId && category.icon >= 0) {
                        int index = -1;
                        for (int k = 0; k < Constants.categoryIcons.length; k++) {
                            if (category.icon == Constants.categoryIcons[k]) {
                                index = k;
                                break;
                            }
                        }
                        if (index >= 0 && index <= Constants.categoryColors.length) {
                            items.add(ContextCompat.getColor(inflater.getContext(), Constants.categoryColors[index]));
                            flag = true;
                            // The first matching category settles the color, so later categories
                            // with the same id are not checked.
                            break;
                        }
                    }
                }
            }
            if (!flag) {
                items.add(Color.rgb(0x39, 0x87, 0xc8));
            }
        }
        pieDataSet.setColors(items);
        return new PieData(labels, pieDataSet);
    }

    /**
     * Builds the same slices and colors as buildPieData from the current direction lists and
     * totals, without loading records or recomputing totals; used when toggling between income and
     * expense.
     */
    PieData buildSidePieData(boolean income) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<CategorySummary> summaries;
        if (income) {
            summaries = incomeSummaries;
        } else {
            summaries = expenseSummaries;
        }
        int count = summaries.size();

        for (int i = 0; i < count; i++) {
            labels.add("Quarterly" + (i + 1));
        }
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final double val;
            if (income) {
                val = summaries.get(i).amount / totalIncome;
            } else {
                val = summaries.get(i).amount / totalExpense;
            }
            entries.add(new Entry((float) val, i));
        }
        PieDataSet pieDataSet = new PieDataSet(entries, null);
        pieDataSet.setSliceSpace(1f);
        ArrayList<Integer> items = new ArrayList<>();
        ArrayList<BillRecord> categories;
        if (income) {
            categories = CategoryRepository.getIncomeCategories();
        } else {
            categories = CategoryRepository.getPayTypes();
        }
        for (int i = 0; i < count; i++) {
            CategorySummary summary = summaries.get(i);
            int cid = summary.categoryId;
            boolean flag = false;
            if (summary.isIncome != income) {
                continue;
            }

            if (null != categories) {
                for (int j = 0; j < categories.size(); j++) {
                    BillRecord category = categories.get(j);
                    if (cid == category.iconId && category.icon >= 0) {
                        int index = -1;
                        for (int k = 0; k < Constants.categoryIcons.length; k++) {
                            if (category.icon == Constants.categoryIcons[k]) {
                                index = k;
                                break;
                            }
                        }
                        if (index >= 0 && index <= Constants.categoryColors.length) {
                            items.add(ContextCompat.getColor(inflater.getContext(), Constants.categoryColors[index]));
                            flag = true;
                            break;
                        }
                    }
                }
            }
            if (!flag) {
                items.add(Color.rgb(0x39, 0x87, 0xc8));
            }
        }
        pieDataSet.setColors(items);
        return new PieData(labels, pieDataSet);
    }

    /**
     * Two lines: the income label, a newline, and the amount with two decimals. The spans assume a
     * two-character label: characters 0 and 1 get the normal black 1.2x style, and the amount from
     * index 3 onward is bold, twice the size and green. For example, 1234.5 is shown as 1234.50.
     */
    SpannableString incomeCenterText(double d) {
        SpannableString spannableString = new SpannableString(getString(R.string.totalincome) + "\n" + String.format("%.2f", d));
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(2.0f), 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(inflater.getContext(), R.color.green)), 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Same layout as incomeCenterText, with the amount in red.
     */
    SpannableString expenseCenterText(double d) {
        SpannableString spannableString = new SpannableString(getString(R.string.totalpay) + "\n" + String.format("%.2f", d));
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(2.0f), 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Merges records into one entry per category and direction; a record joins the first entry
     * that takes it. A record with neither income nor expense above zero starts an expense entry
     * with amount 0.
     */
    private void buildSummaries() {
        // Clearing first makes each call reflect only the current records.
        summaries.clear();
        for (int i = 0; i < records.size(); i++) {
            BillRecord2 record = records.get(i);
            int cid = record.categoryId;
            boolean match = false;
            for (int j = 0; j < summaries.size(); j++) {
                if (cid != summaries.get(j).categoryId) {
                    continue;
                }
                if (summaries.get(j).isIncome && record.income > 0.0) {
                    summaries.get(j).amount += record.income;
                    match = true;
                    break;
                } else if (!summaries.get(j).isIncome && record.expense > 0.0) {
                    summaries.get(j).amount += record.expense;
                    match = true;
                    break;
                }
            }
            // Example: records of category 5 with expense 20, then income 50, then expense 10 give
            // two entries, expense 30 and income 50.
            if (!match) {
                CategorySummary summary = new CategorySummary();
                if (record.income > 0.0) {
                    summary.isIncome = true;
                    summary.categoryId = record.categoryId;
                    summary.amount = record.income;
                } else {
                    summary.isIncome = false;
                    summary.categoryId = record.categoryId;
                    summary.amount = record.expense;
                }
                summaries.add(summary);
            }
        }
    }

    /**
     * Keeps the income entries of summaries in their original order.
     */
    private void buildIncomeSummaries() {
        incomeSummaries.clear();
        for (int i = 0; i < summaries.size(); i++) {
            CategorySummary summary = summaries.get(i);
            if (summary.isIncome) {
                CategorySummary newSummary = new CategorySummary();
                newSummary.copyFrom(summary);
                incomeSummaries.add(summary);
            }
        }
    }

    /**
     * Keeps the expense entries of summaries in their original order.
     */
    private void buildExpenseSummaries() {
        expenseSummaries.clear();
        for (int i = 0; i < summaries.size(); i++) {
            CategorySummary summary = summaries.get(i);
            if (!summary.isIncome) {
                CategorySummary newSummary = new CategorySummary();
                newSummary.copyFrom(summary);
                expenseSummaries.add(summary);
            }
        }
    }

    /**
     * Fills detailRecords with copies of the records in cs's category whose direction does not
     * contradict cs. A record with both income and expense above zero is skipped for either
     * direction. A record with neither passes the direction check and is kept when its category
     * matches.
     */
    void buildDetails(CategorySummary cs) {
        detailRecords.clear();
        for (int i = 0; i < records.size(); i++) {
            BillRecord2 record = records.get(i);
            boolean hasExpense = record.expense > 0;
            boolean hasIncome = record.income > 0;
            // && binds before ||, so this reads as (expense record and income summary) or (income
            // record and expense summary).
            if (hasExpense && cs.isIncome || (hasIncome && !cs.isIncome)) {
                continue;
            }
            if (cs.categoryId == record.categoryId) {
                // Copies keep the adapter's items apart from records, which the next reload
                // replaces.
                BillRecord2 rec = new BillRecord2();
                rec.copyFrom(record);
                detailRecords.add(rec);
            }
        }
    }
    /**
     * Page visits are reported to the StatService analytics library on resume and pause.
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
