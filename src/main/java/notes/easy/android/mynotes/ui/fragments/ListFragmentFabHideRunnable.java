package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda16.
 */
class ListFragment$$Lambda$16 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$16(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda16(this.fragment);
    }
}
