package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in hideFabsAfterFade.
 */
class ListFragmentFabHideRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentFabHideRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.hideFabsAfterFade(this.fragment);
    }
}
