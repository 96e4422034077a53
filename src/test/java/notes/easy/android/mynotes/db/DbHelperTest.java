/*
 * Drives DbHelper against a fresh database in each test and reads lists back through
 * NoteLoaderTask. Each test resets the DbHelper singleton and registers itself on the default
 * EventBus, so the loader's NotesLoadedEvent lands in the loaded field. load runs the task on the
 * thread pool, waits for it, then idles the main looper so the event is delivered before the field
 * is read. Which list the loader returns depends on the "navigation" preference, so navigate must
 * run before load. The order of getNotesActive comes from SortComparator.PREF in the same
 * preferences file.
 */
package notes.easy.android.mynotes.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;
import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.bus.NotesLoadedEvent;
import notes.easy.android.mynotes.async.notes.NoteLoaderTask;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.SortComparator;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DbHelperTest {
    private DbHelper db;
    private List<Note> loaded;

    @Before
    public void setUp() throws Exception {
        // Closes and discards the singleton, so getInstance below opens a database with no notes
        // from an earlier test.
        FreshDatabase.reset();
        db = DbHelper.getInstance();
        // Registration must come before any load call, or the NotesLoadedEvent has no receiver and
        // load returns null.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this finished test object from receiving events posted while later
        // tests run.
        EventBus.getDefault().unregister(this);
        db.close();
    }

    /**
     * This de.greenrobot EventBus finds subscriber methods by the name onEvent and their parameter
     * type, so this method must stay public with this name and signature.
     */
    public void onEvent(NotesLoadedEvent event) {
        loaded = event.notes_2;
    }

    @Test
    public void savedNotesComeBackThroughTheLoaderWithCategoryAttachmentAndChecklist() throws Exception {
        // The category gets the explicit id 1000, which the later navigate call turns into the tab
        // key "1000".
        Category home = new Category(1000L, "Home", null, "-8268550");
        db.updateCategory(home);

        Note photo = new Note();
        photo.setTitle("Trip");
        photo.setContent("Beach");
        photo.setCategory(home);
        photo.setAlarm("1700000000000");
        Attachment attachment = new Attachment(Uri.parse("file:///data/photo.jpg"), "image/jpeg");
        attachment.setName("photo.jpg");
        attachment.setSize(2048);
        photo.addAttachment(attachment);
        db.updateNote(photo, true);

        Note list = new Note();
        list.setTitle("Shopping");
        list.setChecklist(true);
        list.setContent("[ ]milk\n[x]eggs");
        db.updateNote(list, true);

        navigate("Notes");
        // The arguments are handed to the task as its params: the loader method name first, then
        // its flags.
        List<Note> notes = load("getAllNotes", true, false);

        assertEquals(2, notes.size());
        // indexOf relies on Note.equals matching each saved object to its copy read back; the
        // loader's order is not asserted here.
        Note readPhoto = notes.get(notes.indexOf(photo));
        assertEquals("Home", readPhoto.getCategory().getName());
        assertEquals("1700000000000", readPhoto.getAlarm());
        assertEquals(1, readPhoto.getAttachmentsList().size());
        Attachment readAttachment = readPhoto.getAttachmentsList().get(0);
        assertEquals(Uri.parse("file:///data/photo.jpg"), readAttachment.getUri());
        assertEquals("image/jpeg", readAttachment.getMime_type());
        // The attachment's toString yields the name given by setName.
        assertEquals("photo.jpg", readAttachment.toString());
        assertEquals(2048, readAttachment.getSize());
        Note readList = notes.get(notes.indexOf(list));
        assertTrue(readList.isChecklist());
        assertNull(readList.getCategory());
        assertEquals("[ ]milk\n[x]eggs", readList.getContent());
        // Only the checklist note counts as a checklist and only the photo note has an attachment,
        // so each count is 1.
        assertEquals(1, db.getChecklists().size());
        assertEquals(1, db.getAllAttachments().size());

        // Screens hand a note on as a Parcelable extra.
        Parcel parcel = Parcel.obtain();
        // setDataPosition(0) rewinds the parcel before reading; without it, the read would start
        // after the data just written.
        parcel.writeParcelable(readPhoto, 0);
        parcel.setDataPosition(0);
        Note parceled = parcel.readParcelable(Note.class.getClassLoader());
        assertEquals(readPhoto, parceled);
        assertEquals("Home", parceled.getCategory().getName());
        assertEquals(readAttachment.getUri(), parceled.getAttachmentsList().get(0).getUri());
        assertEquals("1700000000000", parceled.getAlarm());

        // A category's own tab lists only its notes; deleting the category keeps them.
        navigate(String.valueOf(home.getId()));
        // The category id as text, "1000", selects that category's tab, where only the photo note
        // is filed.
        assertEquals(List.of(photo), load("getAllNotes", true, false));
        db.deleteCategory(home);
        // After deleteCategory the note is still stored, now with a null category, and no
        // categories are left.
        assertNull(db.getNote(photo.get_id()).getCategory());
        assertTrue(db.getCategories().isEmpty());
    }

    @Test
    public void eachNoteIsListedOnlyWhereArchiveTrashAndReminderRulesPutIt() throws Exception {
        // Alarm values are millisecond strings. "1000", "2000" and "3000" order the Reminders
        // list, and the archived and trashed flags decide which other lists each note reaches.
        Note active = save("active", false, false, null);
        Note archived = save("archived", true, false, null);
        Note trashed = save("trashed", false, true, "1000");
        Note archivedThenTrashed = save("archivedThenTrashed", true, true, null);
        Note later = save("later", false, false, "3000");
        Note sooner = save("sooner", true, false, "2000");

        navigate("Notes");
        // sortedById makes the comparison independent of the loader's order; only notes neither
        // archived nor trashed are listed.
        assertEquals(List.of(active, later), sortedById(load("getAllNotes", true)));
        navigate("Archive");
        assertEquals(List.of(archived, sooner), sortedById(load("getAllNotes", true)));
        navigate("Trash");
        // A note that is both archived and trashed shows under Trash, not Archive.
        assertEquals(List.of(trashed, archivedThenTrashed), sortedById(load("getAllNotes", true)));
        navigate("Reminders");
        // Reminders keeps the archived "sooner" but not the trashed note with alarm 1000. It
        // orders by alarm, 2000 before 3000, so this result is compared unsorted.
        assertEquals(List.of(sooner, later), load("getAllNotes", true));
        // searchAllNotes with true also returns archived notes and with false leaves them out;
        // trashed notes appear in neither result.
        assertEquals(List.of(active, archived, later, sooner), sortedById(load("searchAllNotes", true)));
        assertEquals(List.of(active, later), sortedById(load("searchAllNotes", false)));

        // Restoring from the trash puts the note back where it was; deleting removes it for good.
        archivedThenTrashed.setTrashed(false);
        db.updateNote(archivedThenTrashed, false);
        // Only the trash flag was cleared, so the archived flag kept through trashing puts the
        // note back in the Archive list, now three notes.
        assertEquals(List.of(archived, archivedThenTrashed, sooner), sortedById(db.getNotesArchived()));
        db.deleteNote(trashed);
        assertTrue(db.getNotesTrashed().isEmpty());
        assertNull(db.getNote(trashed.get_id()));
    }

    @Test
    public void activeNotesFollowTheOrderChosenInTheSortDialog() {
        // saveAt stores these lastModification values, so NEWEST gives 300, 200, 100 (banana,
        // cherry, apple) and OLDEST the reverse.
        Note banana = saveAt("Banana", 300);
        Note apple = saveAt("apple", 100);
        Note cherry = saveAt("Cherry", 200);

        assertEquals(List.of(banana, cherry, apple), sortedBy(SortComparator.NEWEST));
        assertEquals(List.of(apple, cherry, banana), sortedBy(SortComparator.OLDEST));
        // "apple" comes first although lowercase, so title order ignores case; a plain
        // String.compareTo would put "Banana" and "Cherry" before it.
        assertEquals(List.of(apple, banana, cherry), sortedBy(SortComparator.A_TO_Z));
        assertEquals(List.of(cherry, banana, apple), sortedBy(SortComparator.Z_TO_A));
    }

    private List<Note> sortedBy(int order) {
        // commit writes synchronously, so the preference is in place before getNotesActive reads
        // the order.
        prefs().edit().putInt(SortComparator.PREF, order).commit();
        return db.getNotesActive();
    }

    private Note save(String title, boolean archived, boolean trashed, String alarm) {
        Note note = new Note();
        note.setTitle(title);
        note.setArchived(archived);
        note.setTrashed(trashed);
        note.setAlarm(alarm);
        // Returns the note updateNote hands back, which carries the database id used by sortedById
        // and getNote.
        return db.updateNote(note, true);
    }

    private Note saveAt(String title, long lastModification) {
        Note note = new Note();
        note.setTitle(title);
        note.setLastModification(lastModification);
        // Passing false keeps the lastModification set above; the sort test depends on those exact
        // values.
        return db.updateNote(note, false);
    }

    private static List<Note> sortedById(List<Note> notes) {
        // Sorts a copy, so the list the loader produced is left in its own order.
        List<Note> sorted = new ArrayList<>(notes);
        sorted.sort((a, b) -> Long.compare(a.get_id(), b.get_id()));
        return sorted;
    }

    private void navigate(String navigation) {
        // The loader picks its list from this key: "Notes", "Archive", "Trash", "Reminders", or a
        // category id as text.
        prefs().edit().putString("navigation", navigation).commit();
    }

    private SharedPreferences prefs() {
        // The file name must be the one the app reads its preferences from, so that the loader and
        // DbHelper see the values written here.
        return App.getAppContext().getSharedPreferences("notes.easy.android.mynotes_preferences", Context.MODE_MULTI_PROCESS);
    }

    private List<Note> load(Object... params) throws Exception {
        // Cleared first, so a loader that posts no event leaves null rather than the list from an
        // earlier call.
        loaded = null;
        NoteLoaderTask task = NoteLoaderTask.getInstance();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        // Waits at most 10 seconds for the background work and throws TimeoutException if it takes
        // longer.
        task.get(10, TimeUnit.SECONDS);
        // Work the task sends to the main thread, and with it the event delivery, waits on
        // Robolectric's main looper until idled here; without this, loaded would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return loaded;
    }
}
