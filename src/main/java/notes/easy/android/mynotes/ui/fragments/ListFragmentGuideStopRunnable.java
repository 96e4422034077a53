package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda21.
 */
class ListFragment$$Lambda$21 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$21(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda21(this.fragment);
    }
}
