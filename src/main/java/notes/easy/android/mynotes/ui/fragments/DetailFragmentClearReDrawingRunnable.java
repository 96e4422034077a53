/*
 * Stateless runnable that calls DetailFragment's static clearReDrawingMarks, so one shared
 * INSTANCE serves every caller without capturing a fragment.
 */
package notes.easy.android.mynotes.ui.fragments;

final class DetailFragmentClearReDrawingRunnable implements Runnable {
    public static final DetailFragmentClearReDrawingRunnable INSTANCE = new DetailFragmentClearReDrawingRunnable();

    public DetailFragmentClearReDrawingRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.clearReDrawingMarks();
    }
}
