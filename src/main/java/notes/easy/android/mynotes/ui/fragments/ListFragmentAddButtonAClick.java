package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler that passes the clicked view, unchanged, to accessor$ListFragment$lambda1 along
 * with the captured fragment.
 */
class ListFragment$$Lambda$1 implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$1(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda1(this.fragment, view);
    }
}
