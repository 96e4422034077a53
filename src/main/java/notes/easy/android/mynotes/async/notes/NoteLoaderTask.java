package notes.easy.android.mynotes.async.notes;

import android.os.AsyncTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import notes.easy.android.mynotes.async.bus.NotesLoadedEvent;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.models.Note;

/**
 * Loads notes off the main thread and posts them as a NotesLoadedEvent. The first parameter names
 * the DbHelper query (e.g. "getAllNotes"); the ones after it are that query's arguments, and any
 * beyond what it takes are ignored.
 */
public class NoteLoaderTask extends AsyncTask<Object, Void, List<Note>> {

    /** A new task each time: a task runs only once. */
    public static NoteLoaderTask getInstance() {
        return new NoteLoaderTask();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<Note> doInBackground(Object... params) {
        for (Method method : DbHelper.class.getMethods()) {
            int count = method.getParameterTypes().length;
            if (method.getName().equals(params[0]) && count < params.length) {
                try {
                    return (List<Note>) method.invoke(DbHelper.getInstance(), Arrays.copyOfRange(params, 1, 1 + count));
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("Loading notes with " + params[0] + " failed", e);
                }
            }
        }
        throw new IllegalArgumentException("No notes query " + params[0]);
    }

    @Override
    protected void onPostExecute(List<Note> notes) {
        EventBus.getDefault().post(new NotesLoadedEvent(notes));
    }
}
