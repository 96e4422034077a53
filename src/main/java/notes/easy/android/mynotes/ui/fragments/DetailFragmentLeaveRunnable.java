package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that passes the fragment and the boolean fixed at construction to the leaveEditor
 * accessor.
 */
final class DetailFragmentLeaveRunnable implements Runnable {
    private final boolean value;
    private final DetailFragment fragment;

    public DetailFragmentLeaveRunnable(DetailFragment detailFragment, boolean value) {
        this.fragment = detailFragment;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.leaveEditor(this.fragment, this.value);
    }
}
