/*
 * Defers a call to DetailFragment.pasteClipboardIntoNewNote with a string that is fixed at
 * construction.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentClipboardPasteRunnable implements Runnable {
    private final DetailFragment fragment;
    /**
     * The string is stored as given, so a null or empty value reaches the fragment unchanged.
     */
    private final String text;

    public DetailFragmentClipboardPasteRunnable(DetailFragment detailFragment, String str) {
        this.fragment = detailFragment;
        this.text = str;
    }

    @Override
    public void run() {
        DetailFragment.pasteClipboardIntoNewNote(this.fragment, this.text);
    }
}
