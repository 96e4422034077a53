package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onLockButtonClick
 * accessor.
 */
final class DetailFragmentLockClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentLockClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onLockButtonClick(this.fragment, view);
    }
}
