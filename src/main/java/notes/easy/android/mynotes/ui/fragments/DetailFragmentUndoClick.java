package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onUndoClick
 * accessor.
 */
final class DetailFragmentUndoClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentUndoClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onUndoClick(this.fragment, view);
    }
}
