package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda15.
 */
class ListFragment$$Lambda$15 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$15(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda15(this.fragment);
    }
}
