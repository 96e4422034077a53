package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Passes the clicked view through, so one instance can serve several views.
 */
class DetailFragment$$Lambda$10 implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$10(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.accessor$DetailFragment$lambda10(this.fragment, view);
    }
}
