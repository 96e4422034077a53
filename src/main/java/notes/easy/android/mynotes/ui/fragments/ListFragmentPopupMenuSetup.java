/*
 * Kotlin Function1 that casts its argument to View and forwards it with the captured note to
 * showNotePopupRows.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import kotlin.jvm.functions.Function1;

import notes.easy.android.mynotes.models.Note;

class ListFragmentPopupMenuSetup implements Function1 {
    private final ListFragment fragment;
    private final Note note;

    public ListFragmentPopupMenuSetup(ListFragment listFragment, Note note) {
        this.fragment = listFragment;
        this.note = note;
    }

    /**
     * The return value is passed back to the Kotlin caller unchanged; a non-View argument throws
     * ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        return ListFragment.showNotePopupRows(this.fragment, this.note, (View) obj);
    }
}
