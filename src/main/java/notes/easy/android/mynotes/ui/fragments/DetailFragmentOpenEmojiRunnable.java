/*
 * Defers DetailFragment.openRequestedEmojiDialog for the captured fragment by wrapping the call in
 * a Runnable.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentOpenEmojiRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentOpenEmojiRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.openRequestedEmojiDialog(this.fragment);
    }
}
