package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in scrollListToTop.
 */
class ListFragmentScrollTopRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentScrollTopRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.scrollListToTop(this.fragment);
    }
}
