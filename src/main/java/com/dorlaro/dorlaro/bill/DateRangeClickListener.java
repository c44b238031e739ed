/*
 * Click handler for the range label that opens the fragment's date range dialog.
 */
package com.dorlaro.dorlaro.bill;

import android.view.View;

class DateRangeClickListener implements View.OnClickListener {
    final PieChartFragment fragment;

    DateRangeClickListener(PieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showDateDialog();
    }
}
