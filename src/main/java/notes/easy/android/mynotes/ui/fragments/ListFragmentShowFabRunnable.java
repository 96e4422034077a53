package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda17.
 */
class ListFragment$$Lambda$17 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$17(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda17(this.fragment);
    }
}
