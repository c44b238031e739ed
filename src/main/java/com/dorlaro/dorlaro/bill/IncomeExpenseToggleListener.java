/*
 * Flips the fragment between income and expense without reloading records. It rebuilds the pie
 * from the summary lists and totals left by the last buildPieData call. It sets the formatted
 * total in both the center label and the chart, and points the list at the summaries for the new
 * direction.
 */
package com.dorlaro.dorlaro.bill;

import android.text.SpannableString;
import android.view.View;

import com.github.mikephil.charting.data.PieData;

class IncomeExpenseToggleListener implements View.OnClickListener {
    final PieChartFragment fragment;

    IncomeExpenseToggleListener(PieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showIncome = !fragment.showIncome;
        // buildSidePieData reads the existing lists and totals; nothing is queried again.
        PieData pieData = fragment.buildSidePieData(fragment.showIncome);
        fragment.pieChart.clear();
        fragment.pieChart.setData(pieData);
        // Value labels are turned off on the new data, as setupChart does for the first chart.
        pieData.setDrawValues(false);
        fragment.pieChart.animateXY(1000, 1000);

        if (fragment.showIncome) {
            SpannableString sidetext=fragment.incomeCenterText(fragment.totalIncome);
            fragment.centerText.setText(sidetext);
            fragment.pieChart.setCenterText(sidetext);
            fragment.summaryAdapter.setTotal(fragment.totalIncome);
            fragment.summaryAdapter.setItems(fragment.incomeSummaries);
        } else {
            SpannableString sidetext=fragment.expenseCenterText(fragment.totalExpense);
            fragment.centerText.setText(sidetext);
            fragment.pieChart.setCenterText(sidetext);
            fragment.summaryAdapter.setTotal(fragment.totalExpense);
            fragment.summaryAdapter.setItems(fragment.expenseSummaries);
        }
        fragment.summaryAdapter.notifyDataSetChanged();
        fragment.listView.setAdapter(fragment.summaryAdapter);
    }
}
