package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda3.
 */
class ListFragment$$Lambda$3 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$3(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda3(this.fragment);
    }
}
