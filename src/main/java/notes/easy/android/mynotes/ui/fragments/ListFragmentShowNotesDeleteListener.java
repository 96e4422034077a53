package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.adapters.NoteAdapter;

/**
 * Captures no state, so the shared INSTANCE can stand in for any new instance.
 */
class ListFragment$$Lambda$2 implements NoteAdapter.DeleteListener {
    public static final ListFragment$$Lambda$2 INSTANCE = new ListFragment$$Lambda$2();

    public ListFragment$$Lambda$2() {
    }
}
