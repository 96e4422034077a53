package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onFirstRecommendClick
 * accessor.
 */
final class DetailFragmentFirstRecommendClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentFirstRecommendClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onFirstRecommendClick(this.fragment, view);
    }
}
