package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's toggleRequestedChecklist accessor with the captured fragment.
 */
final class DetailFragmentToggleChecklistRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentToggleChecklistRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.toggleRequestedChecklist(this.fragment);
    }
}
