/*
 * Dismiss callback for the calculator popup; it takes no action, so closing the keypad changes no
 * state.
 */
package com.dorlaro.dorlaro.bill;

import android.widget.PopupWindow;

class CalculatorDismissListener implements PopupWindow.OnDismissListener {

    final AddBillFragment host;

    CalculatorDismissListener(AddBillFragment addBillFragment) {
        host = addBillFragment;
    }

    @Override
    public void onDismiss() {
    }
}
