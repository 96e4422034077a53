package notes.easy.android.mynotes.models.listeners;

import notes.easy.android.mynotes.models.Note;

/**
 * Told once a note has been written to the database.
 */
public interface OnNoteSaved {

    void onNoteSaved(Note note);
}
