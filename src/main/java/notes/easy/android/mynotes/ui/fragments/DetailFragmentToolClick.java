/*
 * Forwards a click to DetailFragment.onBottomToolClick, passing the captured fragment and the view
 * that was clicked.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class DetailFragmentToolClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentToolClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onBottomToolClick(this.fragment, view);
    }
}
