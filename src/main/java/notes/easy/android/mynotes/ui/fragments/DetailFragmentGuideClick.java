package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onGuideClick
 * accessor.
 */
final class DetailFragmentGuideClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentGuideClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onGuideClick(this.fragment, view);
    }
}
