package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with the captured fragment, to the lambda55
 * accessor.
 */
final class DetailFragment$$Lambda$55 implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$55(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.accessor$DetailFragment$lambda55(this.fragment, view);
    }
}
