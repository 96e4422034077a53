package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.adapters.NoteAdapter;

/**
 * Captures no state, so the shared INSTANCE can stand in for any new instance.
 */
class ListFragment$$Lambda$29 implements NoteAdapter.DeleteListener {
    public static final ListFragment$$Lambda$29 INSTANCE = new ListFragment$$Lambda$29();

    public ListFragment$$Lambda$29() {
    }
}
