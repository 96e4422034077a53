package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to accessor$ListFragment$lambda33
 * unchanged.
 */
class ListFragment$$Lambda$33 implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$33(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda33(this.fragment, view);
    }
}
