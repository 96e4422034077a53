package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda4.
 */
class ListFragment$$Lambda$4 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$4(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda4(this.fragment);
    }
}
