/*
 * Handles a tap in the account list popup. It closes the popup and clears the chosen wallet and
 * the button text. When the tapped position has an account, it stores that account's id and shows
 * its name, then brings back the calculator.
 */
package com.dorlaro.dorlaro.bill;

import android.view.View;
import android.widget.AdapterView;

import com.dorlaro.dorlaro.util.AppState;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.AccountItem;

import java.util.List;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final AddBillFragment host;

    AccountItemClickListener(AddBillFragment addBillFragment) {
        host = addBillFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host.accountPopup != null)
            host.accountPopup.dismiss();
        AppState.store.walletId = 0;
        host.accountButton.setText("");
        List<AccountItem> entities = CategoryRepository.getAccounts();
        // A position past the end of the list leaves walletId at 0 and the button blank.
        if (entities != null && position < entities.size()) {
            AppState.store.walletId = entities.get(position).id;
            host.accountButton.setText(entities.get(position).name);
        }
        host.showCalculator(host.rootView);
    }

}
