/*
 * Defers DetailFragment.startRequestedRecording for the captured fragment by wrapping the call in
 * a Runnable.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentStartRecordRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentStartRecordRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.startRequestedRecording(this.fragment);
    }
}
