package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to accessor$ListFragment$lambda6
 * unchanged.
 */
class ListFragment$$Lambda$6 implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$6(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda6(this.fragment, view);
    }
}
