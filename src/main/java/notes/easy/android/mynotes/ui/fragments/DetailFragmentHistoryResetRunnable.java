package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's resetHistoryOnOpen accessor with the captured fragment.
 */
final class DetailFragmentHistoryResetRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentHistoryResetRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.resetHistoryOnOpen(this.fragment);
    }
}
