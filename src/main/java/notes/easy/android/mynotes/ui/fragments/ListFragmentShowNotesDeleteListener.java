/*
 * Shared, stateless NoteAdapter.DeleteListener with no overrides, so any interface methods keep
 * their interface-defined default behavior.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.adapters.NoteAdapter;

class ListFragmentShowNotesDeleteListener implements NoteAdapter.DeleteListener {
    public static final ListFragmentShowNotesDeleteListener INSTANCE = new ListFragmentShowNotesDeleteListener();

    public ListFragmentShowNotesDeleteListener() {
    }
}
