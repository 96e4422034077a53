package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.view.DialogAddCategory;

/**
 * Runs DetailFragment's onTrashConfirmed accessor when DialogAddCategory reports through deleteOK that the
 * delete was confirmed.
 */
final class DetailFragmentTrashConfirm implements DialogAddCategory.DeleteActionInterface {
    private final DetailFragment fragment;

    public DetailFragmentTrashConfirm(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // notes.easy.android.mynotes.view.DialogAddCategory.DeleteActionInterface
    public void deleteOK() {
        DetailFragment.onTrashConfirmed(this.fragment);
    }
}
