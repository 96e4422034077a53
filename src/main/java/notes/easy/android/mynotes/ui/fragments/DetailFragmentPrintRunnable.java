/*
 * Wraps DetailFragment.printRequestedNote in a Runnable bound to the fragment that was given at
 * construction.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentPrintRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentPrintRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.printRequestedNote(this.fragment);
    }
}
