package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to onEmptySupplementClick as
 * received.
 */
class ListFragmentEmptySupplementClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentEmptySupplementClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onEmptySupplementClick(this.fragment, view);
    }
}
