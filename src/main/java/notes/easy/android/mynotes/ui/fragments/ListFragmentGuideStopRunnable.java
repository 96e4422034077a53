package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in endGuideAnimations.
 */
class ListFragmentGuideStopRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentGuideStopRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.endGuideAnimations(this.fragment);
    }
}
