/*
 * Defers DetailFragment.hideGuidesOnTimeout behind a Runnable and keeps the fragment reference
 * until the Runnable is discarded.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentHideGuidesRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentHideGuidesRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.hideGuidesOnTimeout(this.fragment);
    }
}
