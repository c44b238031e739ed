/*
 * Brings the host's calculator popup back whenever the account popup closes, whether by an item
 * tap or by a touch outside it.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.PopupWindow;

class AccountPopupDismissListener implements PopupWindow.OnDismissListener {

    final AddBillFragment host;

    AccountPopupDismissListener(AddBillFragment addBillFragment) {
        host = addBillFragment;
    }

    @Override
    public void onDismiss() {
        host.showCalculator(host.returnButton);
    }

}
