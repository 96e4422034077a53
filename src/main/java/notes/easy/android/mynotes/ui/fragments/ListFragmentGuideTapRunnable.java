package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in startGuideTapAnimation.
 */
class ListFragmentGuideTapRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentGuideTapRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.startGuideTapAnimation(this.fragment);
    }
}
