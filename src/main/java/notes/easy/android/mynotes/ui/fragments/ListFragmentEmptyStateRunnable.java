package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in refreshEmptyState.
 */
class ListFragmentEmptyStateRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentEmptyStateRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.refreshEmptyState(this.fragment);
    }
}
