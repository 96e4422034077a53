package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda20.
 */
class ListFragment$$Lambda$20 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$20(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda20(this.fragment);
    }
}
