package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in refreshSelectTitle.
 */
class ListFragmentSelectTitleRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentSelectTitleRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.refreshSelectTitle(this.fragment);
    }
}
