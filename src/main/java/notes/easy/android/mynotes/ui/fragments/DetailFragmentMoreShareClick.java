/*
 * Forwards a click to DetailFragment.onMoreShareClick, along with the fragment and a BubbleDialog
 * fixed at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import notes.easy.android.mynotes.view.bubble.BubbleDialog;

class DetailFragmentMoreShareClick implements View.OnClickListener {
    private final DetailFragment fragment;
    /**
     * Stored by reference and final, so each click hands the handler this same dialog, even if the
     * caller builds another dialog later.
     */
    private final BubbleDialog dialog;

    public DetailFragmentMoreShareClick(DetailFragment detailFragment, BubbleDialog bubbleDialog) {
        this.fragment = detailFragment;
        this.dialog = bubbleDialog;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onMoreShareClick(this.fragment, this.dialog, view);
    }
}
