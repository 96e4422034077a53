/*
 * Defers DetailFragment.showToastMessage with a message string that is fixed at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentToastRunnable implements Runnable {
    private final DetailFragment fragment;
    /**
     * Stored exactly as given, so a null or empty message is forwarded unchanged.
     */
    private final String text;

    public DetailFragmentToastRunnable(DetailFragment detailFragment, String str) {
        this.fragment = detailFragment;
        this.text = str;
    }

    @Override
    public void run() {
        DetailFragment.showToastMessage(this.fragment, this.text);
    }
}
