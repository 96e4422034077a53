package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda9.
 */
class ListFragment$$Lambda$9 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$9(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda9(this.fragment);
    }
}
