package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until it runs; all the work happens in
 * accessor$ListFragment$lambda0.
 */
class ListFragment$$Lambda$0 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$0(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda0(this.fragment);
    }
}
