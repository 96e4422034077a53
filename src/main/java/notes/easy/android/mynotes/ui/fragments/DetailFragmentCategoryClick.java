package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onCategoryClick
 * accessor.
 */
final class DetailFragmentCategoryClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentCategoryClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onCategoryClick(this.fragment, view);
    }
}
