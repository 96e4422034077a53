package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's runAutoBackup accessor with the captured fragment.
 */
final class DetailFragmentAutoBackupRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentAutoBackupRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.runAutoBackup(this.fragment);
    }
}
