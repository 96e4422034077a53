package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onRedoClick
 * accessor.
 */
final class DetailFragmentRedoClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentRedoClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onRedoClick(this.fragment, view);
    }
}
