package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in hideRevealView.
 */
class ListFragmentHideRevealRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentHideRevealRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.hideRevealView(this.fragment);
    }
}
