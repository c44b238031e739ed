/*
 * A Runnable that looks up the input method service and forces the soft keyboard open for the
 * remark field.
 */
package com.dorlaro.dorlaro.bill;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 *
 * @Description: Show keyboard
 *
 */
class ShowKeyboardTask implements Runnable {
    final AddBillFragment fragment;

    ShowKeyboardTask(AddBillFragment addBillFragment) {
        this.fragment = addBillFragment;
    }

    @Override
    public void run() {
        // Stores the manager on the fragment, where RemarkDismissListener later uses it to hide
        // the keyboard.
        fragment.inputMethodManager = (InputMethodManager) fragment.inflater.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        fragment.inputMethodManager.showSoftInput(fragment.remarkEdit, InputMethodManager.SHOW_FORCED);
    }
}
