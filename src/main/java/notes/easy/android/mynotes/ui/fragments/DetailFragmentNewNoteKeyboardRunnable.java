/*
 * Wraps DetailFragment.showKeyboardOnNewNote in a Runnable, so that running it later acts on the
 * fragment captured here.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentNewNoteKeyboardRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentNewNoteKeyboardRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.showKeyboardOnNewNote(this.fragment);
    }
}
