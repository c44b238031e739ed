/*
 * Listens to the edit button's slide animation, which runs beside the delete one on the same
 * ledger item. At the end it clears editAnimating and sets the action layout's visibility and
 * clickability from actionsVisible, as the delete listener does. It leaves the list's enabled
 * state alone.
 */
package com.dorlaro.dorlaro.bill;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation of edit button.
 */
class ItemEditAnimListener implements Animation.AnimationListener {

    final LedgerDetailFragment fragment;

    ItemEditAnimListener(LedgerDetailFragment ledgerDetailFragment) {
        this.fragment = ledgerDetailFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (fragment.actionsVisible) {
            // Keeps the pre-slide x position in the tag only when the buttons are sliding in.
            fragment.editButton.setTag(fragment.editButton.getX());
        }
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the flag lets the fragment's edit click go through again.
        fragment.editAnimating = false;

        if (!fragment.actionsVisible) {
            fragment.actionLayout.setVisibility(View.GONE);
            fragment.actionLayout.setClickable(false);
            fragment.deleteButton.setClickable(false);
            fragment.editButton.setClickable(false);
        } else {
            fragment.actionLayout.setVisibility(View.VISIBLE);
            fragment.actionLayout.setOnClickListener(fragment);
            fragment.deleteButton.setOnClickListener(fragment);
            fragment.editButton.setOnClickListener(fragment);

            fragment.actionLayout.setClickable(true);
            fragment.deleteButton.setClickable(true);
            fragment.editButton.setClickable(true);
        }
    }

}
