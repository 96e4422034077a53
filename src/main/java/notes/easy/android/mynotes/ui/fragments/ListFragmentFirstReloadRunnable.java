package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in accessor$ListFragment$lambda14.
 */
class ListFragment$$Lambda$14 implements Runnable {
    private final ListFragment fragment;

    public ListFragment$$Lambda$14(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda14(this.fragment);
    }
}
