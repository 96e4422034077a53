package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in showFabAfterActionMode.
 */
class ListFragmentShowFabRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentShowFabRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.showFabAfterActionMode(this.fragment);
    }
}
