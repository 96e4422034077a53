package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the onDateClick
 * accessor.
 */
final class DetailFragmentDateClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentDateClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onDateClick(this.fragment, view);
    }
}
