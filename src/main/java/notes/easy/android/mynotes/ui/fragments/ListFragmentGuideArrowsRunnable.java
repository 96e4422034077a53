package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in startGuideArrowBob.
 */
class ListFragmentGuideArrowsRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentGuideArrowsRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.startGuideArrowBob(this.fragment);
    }
}
