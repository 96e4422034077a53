package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import notes.easy.android.mynotes.view.DialogAddCategory;

/**
 * Keeps only the view, not the fragment. Confirming the delete passes that view to a static
 * accessor.
 */
class ListFragment$$Lambda$40 implements DialogAddCategory.DeleteActionInterface {
    private final View view;

    public ListFragment$$Lambda$40(View view) {
        this.view = view;
    }

    @Override
    public void deleteOK() {
        ListFragment.accessor$ListFragment$lambda40(this.view);
    }
}
