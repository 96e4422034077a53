package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to accessor$ListFragment$lambda7
 * unchanged.
 */
class ListFragment$$Lambda$7 implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$7(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda7(this.fragment, view);
    }
}
