package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in runPendingReload.
 */
class ListFragmentPendingReloadRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentPendingReloadRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.runPendingReload(this.fragment);
    }
}
