package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's showRequestedPhotoChooser accessor with the captured fragment.
 */
final class DetailFragmentPhotoChooserRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentPhotoChooserRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.showRequestedPhotoChooser(this.fragment);
    }
}
