/*
 * Runnable holding one DetailFragment; run hands it to the static refreshStatusAfterSave accessor,
 * with no other arguments or state.
 */
package notes.easy.android.mynotes.ui.fragments;

final class DetailFragmentSavedStatusRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentSavedStatusRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.refreshStatusAfterSave(this.fragment);
    }
}
