package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to accessor$ListFragment$lambda10 as
 * received.
 */
class ListFragment$$Lambda$10 implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$10(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda10(this.fragment, view);
    }
}
