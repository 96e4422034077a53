package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onExitClick
 * accessor.
 */
final class DetailFragmentExitClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentExitClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onExitClick(this.fragment, view);
    }
}
