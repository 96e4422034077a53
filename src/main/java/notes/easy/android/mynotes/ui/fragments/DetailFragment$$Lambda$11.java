package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to the held fragment.
 */
class DetailFragment$$Lambda$11 implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$11(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.accessor$DetailFragment$lambda11(this.fragment, view);
    }
}
