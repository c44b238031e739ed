/*
 * Listens to the delete button's slide animation on a ledger item and drives
 * LedgerDetailFragment's shared flags and views through it. Start locks the action buttons and the
 * list. End clears deleteAnimating and then uses actionsVisible to either hide the action layout
 * or show it with the fragment wired as click listener.
 */
package com.dorlaro.dorlaro.bill;

import android.view.View;
import android.view.animation.Animation;

/**
 *
 * @Description: On Animation of delete button ended.
 *
 */
class ItemActionAnimListener implements Animation.AnimationListener {
    final LedgerDetailFragment fragment;

    ItemActionAnimListener(LedgerDetailFragment ledgerDetailFragment) {
        this.fragment = ledgerDetailFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (fragment.actionsVisible) {
            // Only when the buttons are sliding in, the button's x position from before the move
            // is kept in its tag.
            fragment.deleteButton.setTag(fragment.deleteButton.getX());

            //make interactions unreachable during animation proceed.
            fragment.actionLayout.setClickable(false);
            fragment.deleteButton.setClickable(false);
            fragment.editButton.setClickable(false);
        }
        // The list is disabled in both directions and enabled again only in this listener's
        // onAnimationEnd, not in the edit button's listener.
        fragment.listView.setEnabled(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.deleteAnimating = false;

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
        fragment.listView.setEnabled(true);
    }

}
