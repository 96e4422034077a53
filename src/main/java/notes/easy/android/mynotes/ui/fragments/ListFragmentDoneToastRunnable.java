package notes.easy.android.mynotes.ui.fragments;

/**
 * Shares the StringBuffer by reference. Text appended after posting is still visible when run()
 * executes.
 */
class ListFragment$$Lambda$39 implements Runnable {
    private final ListFragment fragment;
    private final StringBuffer buffer;

    public ListFragment$$Lambda$39(ListFragment listFragment, StringBuffer stringBuffer) {
        this.fragment = listFragment;
        this.buffer = stringBuffer;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda39(this.fragment, this.buffer);
    }
}
