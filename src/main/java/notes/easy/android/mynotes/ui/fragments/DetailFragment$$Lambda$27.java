package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import notes.easy.android.mynotes.view.bubble.BubbleDialog;

/**
 * Keeps the bubble dialog it was built with, so a different dialog needs a new listener.
 */
class DetailFragment$$Lambda$27 implements View.OnClickListener {
    private final DetailFragment fragment;
    private final BubbleDialog dialog;

    public DetailFragment$$Lambda$27(DetailFragment detailFragment, BubbleDialog bubbleDialog) {
        this.fragment = detailFragment;
        this.dialog = bubbleDialog;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.accessor$DetailFragment$lambda27(this.fragment, this.dialog, view);
    }
}
