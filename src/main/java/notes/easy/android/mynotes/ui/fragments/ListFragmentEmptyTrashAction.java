/*
 * Delete-confirmation callback that keeps only a View, not the fragment. On confirmation it passes
 * that view to the static emptyTrashForGood.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import notes.easy.android.mynotes.view.DialogAddCategory;

class ListFragmentEmptyTrashAction implements DialogAddCategory.DeleteActionInterface {
    private final View view;

    public ListFragmentEmptyTrashAction(View view) {
        this.view = view;
    }

    @Override
    public void deleteOK() {
        ListFragment.emptyTrashForGood(this.view);
    }
}
