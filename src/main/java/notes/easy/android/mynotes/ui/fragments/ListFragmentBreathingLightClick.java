package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Fixes a second view at creation; every click forwards both that view and the clicked view, which
 * may differ.
 */
class ListFragment$$Lambda$19 implements View.OnClickListener {
    private final ListFragment fragment;
    private final View targetView;

    public ListFragment$$Lambda$19(ListFragment listFragment, View view) {
        this.fragment = listFragment;
        this.targetView = view;
    }

    @Override
    public void onClick(View view) {
        ListFragment.accessor$ListFragment$lambda19(this.fragment, this.targetView, view);
    }
}
