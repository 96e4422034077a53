package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Passes each focus change, with its view and new state, to the fragment it holds.
 */
class DetailFragment$$Lambda$0 implements View.OnFocusChangeListener {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$0(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        DetailFragment.accessor$DetailFragment$lambda0(this.fragment, view, hasFocus);
    }
}
