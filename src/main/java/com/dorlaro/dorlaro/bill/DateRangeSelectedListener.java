/*
 * Applies a range chosen in the date dialog to the pie chart fragment. It moves the two timestamps
 * into the fragment's calendars and day fields, returns the view to expenses and rewrites the
 * range label. It then rebuilds the pie for the new range and shows the expense category totals in
 * the list.
 */
package com.dorlaro.dorlaro.bill;

import android.app.AlertDialog;

import com.github.mikephil.charting.data.PieData;
import com.dorlaro.dorlaro.R;

import java.util.Calendar;

class DateRangeSelectedListener implements DateRangeDialog.OnDateRangeSelectedListener {
    final PieChartFragment fragment;

    DateRangeSelectedListener(PieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateRangeSelected(AlertDialog dialog, long startTime, long endTime) {
        // The calendars keep the exact timestamps, so reopening the dialog starts from this range.
        fragment.startCalendar.setTimeInMillis(startTime);
        fragment.endCalendar.setTimeInMillis(endTime);
        fragment.startYear = fragment.startCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0; the fragment stores months counted from 1.
        fragment.startMonth = fragment.startCalendar.get(Calendar.MONTH) + 1;
        fragment.startDay = fragment.startCalendar.get(Calendar.DAY_OF_MONTH);
        fragment.endYear = fragment.endCalendar.get(Calendar.YEAR);
        fragment.endMonth = fragment.endCalendar.get(Calendar.MONTH) + 1;
        fragment.endDay = fragment.endCalendar.get(Calendar.DAY_OF_MONTH);
        // Picking a range always resets to the expense view, so the flag and the center label
        // change together.
        fragment.showIncome = false;
        fragment.centerText.setText(R.string.name_top_expenditure);
        // Same-year ranges leave the year off the end date, giving the shape
        // startYear年startMonth月startDay日 - endMonth月endDay日.
        if (fragment.startYear == fragment.endYear) {
            fragment.dateRangeText.setText(fragment.startYear + "年" + fragment.startMonth + "月" + fragment.startDay + "日 - " + fragment.endMonth + "月" + fragment.endDay + "日");
        } else {
            fragment.dateRangeText.setText(fragment.startYear + "年" + fragment.startMonth + "月" + fragment.startDay + "日 - " + fragment.endYear + "年" + fragment.endMonth + "月" + fragment.endDay + "日");
        }

        // buildPieData reloads records and recomputes the summary lists and both totals, so the
        // adapter must be fed only after this call.
        PieData pieData = fragment.buildPieData(fragment.startYear, fragment.startMonth, fragment.startDay,
                fragment.endYear, fragment.endMonth, fragment.endDay, fragment.showIncome);
        fragment.pieChart.clear();
        fragment.pieChart.setData(pieData);
        // With showIncome just cleared, the expense branch is the one taken.
        if (fragment.showIncome) {
            fragment.summaryAdapter.setTotal(fragment.totalIncome);
            fragment.summaryAdapter.setItems(fragment.incomeSummaries);
            fragment.summaryAdapter.setTotal(fragment.totalIncome);
        } else {
            fragment.summaryAdapter.setTotal(fragment.totalExpense);
            fragment.summaryAdapter.setItems(fragment.expenseSummaries);
            fragment.summaryAdapter.setTotal(fragment.totalExpense);
        }
        fragment.summaryAdapter.notifyDataSetChanged();
        fragment.listView.setAdapter(fragment.summaryAdapter);
    }
}
