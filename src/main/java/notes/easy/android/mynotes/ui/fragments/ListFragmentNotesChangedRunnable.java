/*
 * Runnable that passes two captured lists, in their original order, to publishNotesChange along
 * with the fragment.
 */
package notes.easy.android.mynotes.ui.fragments;

import java.util.List;

class ListFragmentNotesChangedRunnable implements Runnable {
    private final ListFragment fragment;
    private final List list;
    private final List list2;

    /**
     * Only the references are stored, so changes made to either list before this runs are what
     * gets published.
     */
    public ListFragmentNotesChangedRunnable(ListFragment listFragment, List list, List list2) {
        this.fragment = listFragment;
        this.list = list;
        this.list2 = list2;
    }

    @Override
    public void run() {
        ListFragment.publishNotesChange(this.fragment, this.list, this.list2);
    }
}
