package notes.easy.android.mynotes.async.bus;

import java.util.List;

import notes.easy.android.mynotes.models.Note;

/**
 * Posted by NoteLoaderTask on the main thread with the notes it loaded.
 */
public class NotesLoadedEvent {
    public final List<Note> notes_2;

    public NotesLoadedEvent(List<Note> notes) {
        this.notes_2 = notes;
    }
}
