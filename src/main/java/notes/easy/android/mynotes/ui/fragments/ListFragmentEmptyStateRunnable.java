package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda38.
 */
class ListFragment$$Lambda$38 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$38(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda38(this.fragment);
    }
}
