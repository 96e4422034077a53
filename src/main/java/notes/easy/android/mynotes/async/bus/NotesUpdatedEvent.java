package notes.easy.android.mynotes.async.bus;

import java.util.List;

import notes.easy.android.mynotes.models.Note;

/**
 * Posted when notes were changed and saved.
 */
public class NotesUpdatedEvent {
    public final List<Note> notes;

    public NotesUpdatedEvent(List<Note> notes) {
        this.notes = notes;
    }
}
