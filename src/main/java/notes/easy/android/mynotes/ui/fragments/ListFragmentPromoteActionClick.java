package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to onPromoteActionClick
 * unchanged.
 */
class ListFragmentPromoteActionClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentPromoteActionClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onPromoteActionClick(this.fragment, view);
    }
}
