/*
 * Defers DetailFragment.scrollToNewestAttachment for the captured fragment by wrapping the call in
 * a Runnable.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentScrollToAttachmentRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentScrollToAttachmentRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.scrollToNewestAttachment(this.fragment);
    }
}
