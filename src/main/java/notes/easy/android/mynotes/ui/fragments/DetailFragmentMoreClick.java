/*
 * Forwards a click to DetailFragment.onMoreClick, passing the captured fragment and the view that
 * was clicked.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class DetailFragmentMoreClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentMoreClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onMoreClick(this.fragment, view);
    }
}
