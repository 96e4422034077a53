package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to onLockCoverClick as
 * received.
 */
class ListFragmentLockCoverClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentLockCoverClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onLockCoverClick(this.fragment, view);
    }
}
