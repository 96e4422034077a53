package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda28.
 */
class ListFragment$$Lambda$28 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$28(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda28(this.fragment);
    }
}
