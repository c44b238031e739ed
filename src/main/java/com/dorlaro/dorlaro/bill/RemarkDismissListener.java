/*
 * When the remark popup closes, hides the soft keyboard if the input method is active and saves
 * the typed text as the remark in AppState.store. It then swaps the remark button's icon and shows
 * the calculator again.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.PopupWindow;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;

/**
 *
 * @Description: Dismiss remark popup window listener
 */
class RemarkDismissListener implements PopupWindow.OnDismissListener {

    final AddBillFragment fragment;

    RemarkDismissListener(AddBillFragment addBillFragment) {
        this.fragment = addBillFragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.inputMethodManager.isActive()) {
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.remarkEdit.getWindowToken(), 0);
        }

        AppState.store.remark = fragment.remarkEdit.getText().toString();
        // Any non-empty remark, even a single space, selects the bianji_1 icon, and an empty one
        // restores bianji.
        if (AppState.store.remark.length() > 0) {
            fragment.calculatorView.findViewById(R.id.id_btn_remark).setBackgroundResource(R.mipmap.bianji_1);
        } else {
            fragment.calculatorView.findViewById(R.id.id_btn_remark).setBackgroundResource(R.mipmap.bianji);
        }
        fragment.showCalculator(fragment.rootView);
    }
}
