/*
 * Stateless shared DeleteListener that overrides nothing; any interface methods fall back to their
 * defaults.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.adapters.NoteAdapter;

class ListFragmentSortDeleteListener implements NoteAdapter.DeleteListener {
    public static final ListFragmentSortDeleteListener INSTANCE = new ListFragmentSortDeleteListener();

    public ListFragmentSortDeleteListener() {
    }
}
