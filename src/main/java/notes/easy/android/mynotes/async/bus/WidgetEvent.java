package notes.easy.android.mynotes.async.bus;

/**
 * Posted when a note was saved from the editor: whether it was started from an empty widget, and
 * its id, so the widget can be bound to it.
 */
public class WidgetEvent {
    private final boolean widgetCreateNewNotes;
    private final long noteId;

    public WidgetEvent(boolean widgetCreateNewNotes, long noteId) {
        this.widgetCreateNewNotes = widgetCreateNewNotes;
        this.noteId = noteId;
    }

    public boolean isWidgetCreateNewNotes() {
        return widgetCreateNewNotes;
    }

    public long getNoteId() {
        return noteId;
    }
}
