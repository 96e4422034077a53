package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to accessor$ListFragment$lambda8
 * unchanged.
 */
class ListFragment$$Lambda$8 implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$8(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda8(this.fragment, view);
    }
}
