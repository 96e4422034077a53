/*
 * Runnable that calls showDoneToast with the fragment and the StringBuffer it captured when it was
 * built.
 */
package notes.easy.android.mynotes.ui.fragments;

class ListFragmentDoneToastRunnable implements Runnable {
    private final ListFragment fragment;
    private final StringBuffer buffer;

    public ListFragmentDoneToastRunnable(ListFragment listFragment, StringBuffer stringBuffer) {
        this.fragment = listFragment;
        this.buffer = stringBuffer;
    }

    /**
     * The buffer is held by reference, so text appended after posting still appears when this
     * runs.
     */
    @Override
    public void run() {
        ListFragment.showDoneToast(this.fragment, this.buffer);
    }
}
