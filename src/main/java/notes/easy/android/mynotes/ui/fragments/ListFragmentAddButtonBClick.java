package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to accessor$ListFragment$lambda5
 * unchanged.
 */
class ListFragment$$Lambda$5 implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$5(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda5(this.fragment, view);
    }
}
