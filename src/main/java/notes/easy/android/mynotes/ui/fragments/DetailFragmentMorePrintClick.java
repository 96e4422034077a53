/*
 * Forwards a click to DetailFragment.onMorePrintClick, along with the fragment and a BubbleDialog
 * captured when the listener is built.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import notes.easy.android.mynotes.view.bubble.BubbleDialog;

class DetailFragmentMorePrintClick implements View.OnClickListener {
    private final DetailFragment fragment;
    /**
     * The final field ties each listener to one dialog, and every click passes that same dialog to
     * the handler.
     */
    private final BubbleDialog dialog;

    public DetailFragmentMorePrintClick(DetailFragment detailFragment, BubbleDialog bubbleDialog) {
        this.fragment = detailFragment;
        this.dialog = bubbleDialog;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onMorePrintClick(this.fragment, this.dialog, view);
    }
}
