/*
 * Forwards a click to DetailFragment.onReminderClick, passing the fragment held since construction
 * and the view that was clicked.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class DetailFragmentReminderClick implements View.OnClickListener {
    private final DetailFragment fragment;

    public DetailFragmentReminderClick(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onReminderClick(this.fragment, view);
    }
}
