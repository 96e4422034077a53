/*
 * Forwards a click to DetailFragment.onPinClick, passing the fragment captured at construction and
 * the clicked view.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class DetailFragmentPinClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentPinClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onPinClick(this.fragment, view);
    }
}
