/*
 * When the popup it is set on closes, shows the calculator again on the AddBillFragment's root
 * view.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.PopupWindow;

/**
 *
 * @Description: Refresh calculator on popup window is dismissed.
 */
class RefreshOnDismissListener implements PopupWindow.OnDismissListener {

    final AddBillFragment fragment;

    RefreshOnDismissListener(AddBillFragment addBillFragment) {
        this.fragment = addBillFragment;
    }

    @Override
    public void onDismiss() {
        fragment.showCalculator(fragment.rootView);
    }
}
