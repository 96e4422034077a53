package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to accessor$ListFragment$lambda12 as
 * received.
 */
class ListFragment$$Lambda$12 implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$12(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda12(this.fragment, view);
    }
}
