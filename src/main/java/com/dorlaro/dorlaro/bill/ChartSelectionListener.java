/*
 * Switches the fragment's list between one category's records and the category totals as pie
 * slices are tapped. A selection picks the income or expense summary list by the fragment's
 * showIncome flag and uses the slice's x index to find the category. It then has the fragment fill
 * detailRecords and shows them through detailAdapter. Clearing the selection puts summaryAdapter
 * back with the total for the shown direction.
 */
package com.dorlaro.dorlaro.bill;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dorlaro.dorlaro.model.CategorySummary;

import java.util.ArrayList;

class ChartSelectionListener implements OnChartValueSelectedListener {
    final PieChartFragment fragment;

    ChartSelectionListener(PieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // The x index equals the category's position in the summary list, because buildPieData and
        // buildSidePieData create entry i from list item i.
        int xIndex = e.getXIndex();
        ArrayList<CategorySummary> summaries;
        if (fragment.showIncome) {
            summaries = fragment.incomeSummaries;
        } else {
            summaries = fragment.expenseSummaries;
        }
        // An index past the end of the list changes nothing.
        if (xIndex < summaries.size()) {
            fragment.buildDetails(summaries.get(xIndex));
            // When the category has no matching records, the list shows the category totals.
            if (fragment.detailRecords.size() == 0) {
                onNothingSelected();
                return;
            }
            // The detail total is the selected category's amount, not the direction total.
            fragment.detailAdapter.setTotal(summaries.get(xIndex).amount);
            fragment.detailAdapter.setItems(fragment.detailRecords);
            fragment.detailAdapter.notifyDataSetChanged();
            fragment.listView.setAdapter(fragment.detailAdapter);
        }
    }

    @Override
    public void onNothingSelected() {
        // Only the total and the adapter change; summaryAdapter keeps whichever items were last
        // set on it.
        if (fragment.showIncome) {
            fragment.summaryAdapter.setTotal(fragment.totalIncome);
        } else {
            fragment.summaryAdapter.setTotal(fragment.totalExpense);
        }
        fragment.listView.setAdapter(fragment.summaryAdapter);
    }
}
