package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's tickRecordDialog accessor with the captured fragment.
 */
final class DetailFragmentRecordTickRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentRecordTickRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.tickRecordDialog(this.fragment);
    }
}
