package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onAddItemClick
 * accessor.
 */
final class DetailFragmentAddItemClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentAddItemClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onAddItemClick(this.fragment, view);
    }
}
