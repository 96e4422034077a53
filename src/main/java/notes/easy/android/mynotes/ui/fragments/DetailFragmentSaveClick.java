package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onSaveClick
 * accessor.
 */
final class DetailFragmentSaveClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentSaveClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onSaveClick(this.fragment, view);
    }
}
