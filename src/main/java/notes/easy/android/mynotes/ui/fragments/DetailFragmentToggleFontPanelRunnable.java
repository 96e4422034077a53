/*
 * Wraps DetailFragment.toggleRequestedFontPanel in a Runnable bound to the fragment that was given
 * at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentToggleFontPanelRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentToggleFontPanelRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.toggleRequestedFontPanel(this.fragment);
    }
}
