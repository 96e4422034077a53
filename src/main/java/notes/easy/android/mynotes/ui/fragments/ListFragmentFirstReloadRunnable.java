package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in reloadAfterViewCreated.
 */
class ListFragmentFirstReloadRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentFirstReloadRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.reloadAfterViewCreated(this.fragment);
    }
}
