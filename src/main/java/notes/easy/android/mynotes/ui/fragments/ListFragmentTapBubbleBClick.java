package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to accessor$ListFragment$lambda34
 * unchanged.
 */
class ListFragment$$Lambda$34 implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$34(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda34(this.fragment, view);
    }
}
