/*
 * Wraps DetailFragment.shareRequestedLongPicture as a Runnable, keeping the fragment reference
 * until the Runnable itself is dropped.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentShareLongPictureRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentShareLongPictureRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.shareRequestedLongPicture(this.fragment);
    }
}
