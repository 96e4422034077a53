/*
 * Wraps DetailFragment.openRequestedDrawing as a Runnable bound to the fragment given at
 * construction.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentOpenDrawingRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentOpenDrawingRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.openRequestedDrawing(this.fragment);
    }
}
