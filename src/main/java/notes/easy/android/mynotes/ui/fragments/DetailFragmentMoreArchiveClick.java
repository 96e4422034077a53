/*
 * Forwards a click to DetailFragment.onMoreArchiveClick, along with the fragment and a
 * BubbleDialog captured when the listener is built.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import notes.easy.android.mynotes.view.bubble.BubbleDialog;

class DetailFragmentMoreArchiveClick implements View.OnClickListener {
    private final DetailFragment fragment;
    /**
     * One dialog instance is bound per listener; each click hands this same dialog to the handler.
     */
    private final BubbleDialog dialog;

    public DetailFragmentMoreArchiveClick(DetailFragment detailFragment, BubbleDialog bubbleDialog) {
        this.fragment = detailFragment;
        this.dialog = bubbleDialog;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onMoreArchiveClick(this.fragment, this.dialog, view);
    }
}
