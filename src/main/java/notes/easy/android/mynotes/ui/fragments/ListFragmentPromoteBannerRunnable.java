package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in updatePromoteBanner.
 */
class ListFragmentPromoteBannerRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentPromoteBannerRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.updatePromoteBanner(this.fragment);
    }
}
