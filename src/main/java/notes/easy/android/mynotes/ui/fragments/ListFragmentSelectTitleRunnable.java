package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda18.
 */
class ListFragment$$Lambda$18 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$18(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda18(this.fragment);
    }
}
