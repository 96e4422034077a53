/*
 * Holds a fragment so DetailFragment's closeEditorActivity accessor can run later, on whatever
 * thread or handler executes this Runnable.
 */
package notes.easy.android.mynotes.ui.fragments;

final class DetailFragmentCloseActivityRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentCloseActivityRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.closeEditorActivity(this.fragment);
    }
}
