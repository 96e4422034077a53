package notes.easy.android.mynotes.ui.fragments;

/**
 * Holds the fragment strongly until run; the work is in startGuideBreathingLight.
 */
class ListFragmentGuideBreathingRunnable implements Runnable {
    private final ListFragment fragment;

    public ListFragmentGuideBreathingRunnable(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void run() {
        ListFragment.startGuideBreathingLight(this.fragment);
    }
}
