/*
 * Defers DetailFragment.openRequestedBackgroundDialog for the captured fragment, so it can be
 * handed to anything that takes a Runnable.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentOpenBackgroundRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentOpenBackgroundRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.openRequestedBackgroundDialog(this.fragment);
    }
}
