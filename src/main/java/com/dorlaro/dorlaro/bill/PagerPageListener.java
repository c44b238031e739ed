/*
 * Keeps the add-bill screen in step with the pager. When page 0 or 1 is selected, it highlights
 * the matching pay or income button, shows the first category of that kind in the shared label and
 * icon, and sets the host's isPayMode. Scroll callbacks are ignored.
 */
package com.dorlaro.dorlaro.bill;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord;

import java.util.List;

class PagerPageListener implements ViewPager.OnPageChangeListener {

    final AddBillFragment host;

    PagerPageListener(AddBillFragment fragment) {
        host = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is pay and page 1 is income, matching the fragment order built in
        // AddBillFragment.loadData; any other position changes nothing.
        if (position == 0) {
            host.payButton.setTextColor(ContextCompat.getColor(host.inflater.getContext(), R.color.blues));
            host.incomeButton.setTextColor(ContextCompat.getColor(host.inflater.getContext(), R.color.black));
            List<BillRecord> billRecords = CategoryRepository.getPayTypes();
            // With no categories the previous label and icon stay, but the mode still switches.
            if (billRecords != null && billRecords.size() > 0) {
                AppState.iconView.setImageResource(billRecords.get(0).icon);
                AppState.resultView.setText(billRecords.get(0).name);
            }
            host.isPayMode = true;
        } else if (position == 1) {
            host.incomeButton.setTextColor(ContextCompat.getColor(host.inflater.getContext(), R.color.blues));
            host.payButton.setTextColor(ContextCompat.getColor(host.inflater.getContext(), R.color.black));
            List<BillRecord> billRecords = CategoryRepository.getIncomeCategories();
            if (billRecords != null && billRecords.size() > 0) {
                AppState.iconView.setImageResource(billRecords.get(0).icon);
                AppState.resultView.setText(billRecords.get(0).name);
            }
            host.isPayMode = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
