/*
 * Wraps DetailFragment.showNoteAfterLayout in a Runnable so that the call on the captured fragment
 * can run later.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentShowNoteRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentShowNoteRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.showNoteAfterLayout(this.fragment);
    }
}
