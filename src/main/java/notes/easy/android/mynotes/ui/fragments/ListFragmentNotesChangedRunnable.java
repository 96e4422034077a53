package notes.easy.android.mynotes.ui.fragments;

import java.util.List;

/**
 * Captures both lists by reference, not by copy. Changes made to them before run() executes are
 * therefore seen.
 */
class ListFragment$$Lambda$32 implements Runnable {
    private final ListFragment fragment;
    private final List list;
    private final List list2;

    public ListFragment$$Lambda$32(ListFragment listFragment, List list, List list2) {
        this.fragment = listFragment;
        this.list = list;
        this.list2 = list2;
    }

    @Override
    public void run() {
        ListFragment.accessor$ListFragment$lambda32(this.fragment, this.list, this.list2);
    }
}
