/*
 * Handles a tap on a member in the member popup. It closes the popup if there is one, makes the
 * tapped row's text the current member in AppState.store, then shows the calculator again.
 */
package com.dorlaro.dorlaro.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;

/**
 *
 * @Description: Item click listener.
 *
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final AddBillFragment fragment;

    GroupItemClickListener(AddBillFragment addBillFragment) {
        this.fragment = addBillFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (fragment.memberPopup != null) {
            fragment.memberPopup.dismiss();
        }

        //set this member as current member
        TextView memberView = (TextView) view.findViewById(R.id.groupItem);
        // The name is read from the row's groupItem TextView, so position and id are not used.
        AppState.store.member = memberView.getText().toString();

        fragment.showCalculator(fragment.rootView);
    }
}
