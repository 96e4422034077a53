package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.view.DialogAddCategory;

/**
 * Runs DetailFragment's lambda69 accessor when DialogAddCategory reports through deleteOK that the
 * delete was confirmed.
 */
final class DetailFragment$$Lambda$69 implements DialogAddCategory.DeleteActionInterface {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$69(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // notes.easy.android.mynotes.view.DialogAddCategory.DeleteActionInterface
    public void deleteOK() {
        DetailFragment.accessor$DetailFragment$lambda69(this.fragment);
    }
}
