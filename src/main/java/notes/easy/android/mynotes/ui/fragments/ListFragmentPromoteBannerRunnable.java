package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda27.
 */
class ListFragment$$Lambda$27 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$27(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda27(this.fragment);
    }
}
