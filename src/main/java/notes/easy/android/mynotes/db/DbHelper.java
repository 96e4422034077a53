package notes.easy.android.mynotes.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.bus.CategoriesUpdatedEvent;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.SortComparator;

/**
 * The notes database: notes, their categories and attachments. The schema is the script
 * {@link #SCHEMA} in assets. The lists of notes come in the order chosen in the sort dialog, except
 * reminders, which come soonest first.
 * <p>
 * Where a note is listed: "active" notes are neither archived nor trashed; the archive holds
 * archived notes that are not trashed; the trash holds every trashed note, archived or not.
 */
public class DbHelper extends SQLiteOpenHelper {
    static final String SCHEMA = "sql/notes.sql";
    private static final String NAME = "notes.db";
    private static final int VERSION = 1;
    private static final String PREFS = "notes.easy.android.mynotes_preferences";

    private static final String NOTES = "notes";
    private static final String CATEGORIES = "categories";
    private static final String ATTACHMENTS = "attachments";
    private static final String ACTIVE = "archived = 0 AND trashed = 0";

    private static DbHelper instance;
    private final Context context;

    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper(App.getAppContext());
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            for (String statement : SqlParser.parseSqlFile(SCHEMA, context.getAssets())) {
                db.execSQL(statement);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SCHEMA, e);
        }
    }

    /** There is only the first version so far. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the note, or updates it when it has an id, with its attachments (stored anew, in list
     * order). A new note gets its id and creation time here; the last modification is set to now
     * when asked or still unset.
     */
    public Note updateNote(Note note, boolean updateLastModification) {
        long now = System.currentTimeMillis();
        if (note.getCreation() == null) {
            note.setCreation(now);
        }
        if (updateLastModification || note.getLastModification() == null) {
            note.setLastModification(now);
        }
        ContentValues values = new ContentValues();
        values.put("creation", note.getCreation());
        values.put("last_modification", note.getLastModification());
        values.put("title", note.getTitle());
        values.put("content", note.getContent());
        values.put("archived", note.isArchived());
        values.put("trashed", note.isTrashed());
        values.put("alarm", TextUtils.isEmpty(note.getAlarm()) ? null : Long.valueOf(note.getAlarm()));
        values.put("reminder_fired", note.isReminderFired());
        values.put("recurrence_rule", note.getRecurrenceRule());
        values.put("latitude", note.getLatitude());
        values.put("locked", note.isLocked());
        values.put("pattern", note.getPattern());
        values.put("checklist", note.isChecklist());
        values.put("category_id", note.getCategory() == null ? null : note.getCategory().getId());
        values.put("sticky_color", note.getStickyColor());
        values.put("sticky_type", note.getStickyType());
        values.put("pin_state", note.getPinState());
        values.put("span_string", note.getSpanString());

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (note.get_id() == null || db.update(NOTES, values, "_id = ?", args(note.get_id())) == 0) {
                // A note with an id that isn't stored (a restored one) keeps its id.
                values.put("_id", note.get_id());
                note.set_id(db.insertOrThrow(NOTES, null, values));
            }
            db.delete(ATTACHMENTS, "note_id = ?", args(note.get_id()));
            for (Attachment attachment : note.getAttachmentsList()) {
                ContentValues row = new ContentValues();
                row.put("note_id", note.get_id());
                row.put("uri", attachment.getUri() == null ? null : attachment.getUri().toString());
                row.put("mime_type", attachment.getMime_type());
                row.put("name", attachment.getName());
                row.put("size", attachment.getSize());
                row.put("attachment_order", attachment.getOrder());
                attachment.setId(db.insertOrThrow(ATTACHMENTS, null, row));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return note;
    }

    /** Deletes the note for good, with its attachments and their files. */
    public void deleteNote(Note note) {
        if (note.get_id() == null) {
            return;
        }
        for (Attachment attachment : note.getAttachmentsList()) {
            if (attachment.getUri() != null && attachment.getUri().getPath() != null) {
                new File(attachment.getUri().getPath()).delete();
            }
        }
        SQLiteDatabase db = getWritableDatabase();
        db.delete(ATTACHMENTS, "note_id = ?", args(note.get_id()));
        db.delete(NOTES, "_id = ?", args(note.get_id()));
    }

    /** Any note, even trashed; null when there is none with this id. */
    public Note getNote(long id) {
        List<Note> notes = getNotes("_id = ?", args(id));
        return notes.isEmpty() ? null : notes.get(0);
    }

    public List<Note> getNotesActive() {
        return sorted(getNotes(ACTIVE));
    }

    public List<Note> getNotesArchived() {
        return sorted(getNotes("archived = 1 AND trashed = 0"));
    }

    public List<Note> getNotesTrashed() {
        return sorted(getNotes("trashed = 1"));
    }

    /** Notes with a reminder that are not trashed, soonest first. */
    public List<Note> getNotesWithReminder() {
        return getNotes("alarm IS NOT NULL AND trashed = 0 ORDER BY alarm");
    }

    /** The active notes of a category, or its archived ones. */
    public List<Note> getNotesByCategory(Long categoryId, boolean archived) {
        return sorted(getNotes("category_id = ? AND trashed = 0 AND archived = ?", args(categoryId, archived ? 1 : 0)));
    }

    /** The notes outside the trash that are locked, or that are not. */
    public List<Note> getNotesWithLock(boolean locked) {
        return sorted(getNotes("locked = ? AND trashed = 0", args(locked ? 1 : 0)));
    }

    /** Active checklist notes, last modified first. */
    public List<Note> getChecklists() {
        List<Note> notes = getNotes("checklist = 1 AND " + ACTIVE);
        Collections.sort(notes, new SortComparator(SortComparator.NEWEST));
        return notes;
    }

    /**
     * The notes of the list the saved navigation names ("Notes", "Reminders", "Archive", "Trash" or
     * a category id); without checkNavigation, every note outside the trash.
     */
    public List<Note> getAllNotes(Boolean checkNavigation) {
        if (!checkNavigation) {
            return searchAllNotes(true);
        }
        String navigation = prefs().getString("navigation", "Notes");
        if ("Archive".equalsIgnoreCase(navigation)) {
            return getNotesArchived();
        } else if ("Reminders".equalsIgnoreCase(navigation)) {
            return getNotesWithReminder();
        } else if ("Trash".equalsIgnoreCase(navigation)) {
            return getNotesTrashed();
        } else if (TextUtils.isDigitsOnly(navigation) && !navigation.isEmpty()) {
            return getNotesByCategory(Long.parseLong(navigation), false);
        }
        return getNotesActive();
    }

    /** What a search looks through: the notes outside the trash, archived ones when asked. */
    public List<Note> searchAllNotes(Boolean includeArchived) {
        return sorted(getNotes(includeArchived ? "trashed = 0" : ACTIVE));
    }

    /** Unlocks the note and forgets the pattern and PIN it kept. */
    public void clearNoteLock(Note note) {
        note.setLocked(false);
        note.setPattern(null);
        note.setLatitude(null);
        updateNote(note, false);
    }

    /** The stored categories in the order they were added; each one's count is its place here. */
    public List<Category> getCategories() {
        List<Category> categories = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(CATEGORIES, null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                Category category = toCategory(cursor);
                category.setCount(categories.size());
                categories.add(category);
            }
        }
        return categories;
    }

    public Category getCategory(Long id) {
        try (Cursor cursor = getReadableDatabase().query(CATEGORIES, null, "category_id = ?", args(id), null, null, null)) {
            return cursor.moveToFirst() ? toCategory(cursor) : null;
        }
    }

    /** Inserts the category or replaces the stored one of the same id. */
    public Category updateCategory(Category category) {
        ContentValues values = new ContentValues();
        values.put("category_id", category.getId());
        values.put("name", category.getName());
        values.put("description", category.getDescription());
        values.put("color", category.getColor());
        values.put("locked", category.getLocked());
        long id = getWritableDatabase().insertWithOnConflict(CATEGORIES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        category.setId(id);
        return category;
    }

    /** Deletes the category; its notes stay, without a category. */
    public void deleteCategory(Category category) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.putNull("category_id");
            db.update(NOTES, values, "category_id = ?", args(category.getId()));
            db.delete(CATEGORIES, "category_id = ?", args(category.getId()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** How many active notes the category holds. */
    public int getCategorizedCount(Category category) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM notes WHERE category_id = ? AND " + ACTIVE, args(category.getId()))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public List<Attachment> getAllAttachments() {
        List<Attachment> attachments = new ArrayList<>();
        for (List<Attachment> ofNote : getAttachments(null, null).values()) {
            attachments.addAll(ofNote);
        }
        return attachments;
    }

    /** Tells the screens that categories changed, so their menus are rebuilt. */
    public void updatedAllData() {
        EventBus.getDefault().post(new CategoriesUpdatedEvent());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    private List<Note> sorted(List<Note> notes) {
        Collections.sort(notes, new SortComparator(prefs().getInt(SortComparator.PREF, SortComparator.NEWEST)));
        return notes;
    }

    /** The notes matching the clause (what follows WHERE), with their categories and attachments. */
    private List<Note> getNotes(String where, String... args) {
        Map<Long, Category> categories = new HashMap<>();
        for (Category category : getCategories()) {
            categories.put(category.getId(), category);
        }
        List<Note> notes = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM notes WHERE " + where, args)) {
            while (cursor.moveToNext()) {
                Note note = toNote(cursor);
                Long categoryId = getLong(cursor, "category_id");
                note.setCategory(categoryId == null ? null : categories.get(categoryId));
                notes.add(note);
            }
        }
        if (notes.size() == 1) {
            addAttachments(notes, getAttachments("note_id = ?", args(notes.get(0).get_id())));
        } else if (!notes.isEmpty()) {
            addAttachments(notes, getAttachments(null, null));
        }
        return notes;
    }

    private static void addAttachments(List<Note> notes, Map<Long, List<Attachment>> byNote) {
        for (Note note : notes) {
            List<Attachment> attachments = byNote.get(note.get_id());
            if (attachments != null) {
                note.getAttachmentsList().addAll(attachments);
            }
        }
    }

    /** Attachments by note id, in the order they were added. */
    private Map<Long, List<Attachment>> getAttachments(String where, String[] args) {
        Map<Long, List<Attachment>> byNote = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().query(ATTACHMENTS, null, where, args, null, null, "attachment_id")) {
            while (cursor.moveToNext()) {
                String uri = getString(cursor, "uri");
                Attachment attachment = new Attachment(uri == null ? null : Uri.parse(uri), getString(cursor, "mime_type"));
                attachment.setId(getLong(cursor, "attachment_id"));
                attachment.setName(getString(cursor, "name"));
                attachment.setSize(getLong(cursor, "size"));
                attachment.setOrder(getLong(cursor, "attachment_order").intValue());
                Long noteId = getLong(cursor, "note_id");
                if (!byNote.containsKey(noteId)) {
                    byNote.put(noteId, new ArrayList<>());
                }
                byNote.get(noteId).add(attachment);
            }
        }
        return byNote;
    }

    private static Note toNote(Cursor cursor) {
        Note note = new Note();
        note.set_id(getLong(cursor, "_id"));
        note.setCreation(getLong(cursor, "creation"));
        note.setLastModification(getLong(cursor, "last_modification"));
        note.setTitle(getString(cursor, "title"));
        note.setContent(getString(cursor, "content"));
        note.setArchived(getLong(cursor, "archived") == 1);
        note.setTrashed(getLong(cursor, "trashed") == 1);
        Long alarm = getLong(cursor, "alarm");
        note.setAlarm(alarm == null ? null : String.valueOf(alarm));
        note.setReminderFired(getLong(cursor, "reminder_fired") == 1);
        note.setRecurrenceRule(getString(cursor, "recurrence_rule"));
        note.setLatitude(getString(cursor, "latitude"));
        note.setLocked(getLong(cursor, "locked") == 1);
        note.setPattern(getString(cursor, "pattern"));
        note.setChecklist(getLong(cursor, "checklist") == 1);
        note.setStickyColor(getString(cursor, "sticky_color"));
        note.setStickyType(getLong(cursor, "sticky_type").intValue());
        note.setPinState(getLong(cursor, "pin_state").intValue());
        note.setSpanString(getString(cursor, "span_string"));
        return note;
    }

    private static Category toCategory(Cursor cursor) {
        Category category = new Category(getLong(cursor, "category_id"), getString(cursor, "name"),
                getString(cursor, "description"), getString(cursor, "color"));
        category.setLocked(getLong(cursor, "locked").intValue());
        return category;
    }

    private static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }
}
