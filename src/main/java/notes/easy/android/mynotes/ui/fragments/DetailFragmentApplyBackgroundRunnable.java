/*
 * Wraps a call to DetailFragment.applyBackgroundOnOpen in a Runnable, so anything that accepts a
 * Runnable can run it later.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentApplyBackgroundRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentApplyBackgroundRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.applyBackgroundOnOpen(this.fragment);
    }
}
