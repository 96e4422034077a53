package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until it runs; all the work happens in
 * showHomeAd.
 */
class ListFragmentHomeAdRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentHomeAdRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.showHomeAd(this.fragment);
    }
}
