/*
 * Forwards a click to DetailFragment.onMoreDeleteClick, along with the fragment and a BubbleDialog
 * fixed at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import notes.easy.android.mynotes.view.bubble.BubbleDialog;

class DetailFragmentMoreDeleteClick implements View.OnClickListener {
    private final DetailFragment fragment;
    /**
     * Held for the listener's lifetime and never reassigned, so every click reaches the handler
     * with this exact dialog.
     */
    private final BubbleDialog dialog;

    public DetailFragmentMoreDeleteClick(DetailFragment detailFragment, BubbleDialog bubbleDialog) {
        this.fragment = detailFragment;
        this.dialog = bubbleDialog;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onMoreDeleteClick(this.fragment, this.dialog, view);
    }
}
