/*
 * Wraps DetailFragment.recordTypingHistory as a Runnable so that the call on the captured fragment
 * can be deferred or repeated.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentHistoryRecordRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentHistoryRecordRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.recordTypingHistory(this.fragment);
    }
}
