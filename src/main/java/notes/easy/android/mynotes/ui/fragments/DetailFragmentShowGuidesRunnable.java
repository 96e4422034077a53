/*
 * Defers DetailFragment.showGuidesAfterOpen behind a Runnable that is bound to the fragment given
 * at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentShowGuidesRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentShowGuidesRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.showGuidesAfterOpen(this.fragment);
    }
}
