/*
 * Drives the home screen and the note editor under Robolectric along the paths a user takes:
 * adding a note from home, reopening it from its card, undo and redo, text and pictures shared in,
 * the send-and-exit and shortcut intents, and pin, archive, trash and delete from the editor's
 * menu. Screens come from open, which records each controller for tearDown, and from next, which
 * takes the intent of the wanted type from those a screen started. Notes already stored are opened
 * through edit, and back or assertFinishes wait for the editor to close. Frames are paused, so
 * every wait goes through idle, and home-list waits also sleep in real time. Results are read back
 * from the database by id.
 */
package notes.easy.android.mynotes.ui.activities;

import static notes.easy.android.mynotes.TestScreens.answer;
import static notes.easy.android.mynotes.TestScreens.layout;
import static notes.easy.android.mynotes.TestScreens.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;

/** The note editor, reached as the app reaches it: the home list's add button, its cards, and shares from outside. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Every controller from open, kept for tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        // Frames run only when idle advances the looper past one.
        ShadowChoreographer.setPaused(true);
        App.userConfig.setShowWelcom(true);
        // The editor's what's-new guides were read before.
        App.userConfig.setNewDrawPenRelea(true);
        App.userConfig.setNewEmojiRelea(true);
        App.userConfig.setNewFontRelea(true);
    }

    /** Ends the screens and the database, so that the next test starts on its own. */
    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // back destroys the editor it closes, so destroyed screens are skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        FreshDatabase.reset();
    }

    @Test
    public void aNewNoteSavedShowsOnHomeAndReopenedKeepsAnEdit() {
        ActivityController<MainActivity> home = open(MainActivity.class, new Intent());
        // The reset database gives home an empty list at first.
        assertShows(home.get());
        View add = home.get().findViewById(R.id.fab_img_view_btn_A);
        (add.isShown() ? add : home.get().findViewById(R.id.fab_img_view_btn_B)).performClick();
        idle(1500);
        ActivityController<EditActivity> editor = next(home, EditActivity.class);
        type(editor, "Groceries", "milk");
        editor.get().findViewById(R.id.action_save).performClick();
        idle(500);
        // Saving stores the note while the editor stays open, as the back press below shows.
        assertEquals(1, DbHelper.getInstance().getNotesActive().size());
        Note saved = DbHelper.getInstance().getNotesActive().get(0);
        assertEquals("milk", saved.getContent());

        // Leaving a new note offers a reminder; closing the offer leaves.
        editor.get().onBackPressed();
        idle(100);
        answer(R.id.cancel);
        back(editor, home);
        assertShows(home.get(), "Groceries");

        // Tapping the card opens the editor on that note.
        card(home.get(), "Groceries").performClick();
        idle(100);
        editor = next(home, EditActivity.class);
        assertEquals("milk", content(editor).getText().toString());
        content(editor).setText("milk and eggs");
        // exit_edit saves the change to the same note, so the count stays at one.
        editor.get().findViewById(R.id.exit_edit).performClick();
        back(editor, home);
        assertEquals("milk and eggs", DbHelper.getInstance().getNote(saved.get_id()).getContent());
        assertEquals(1, DbHelper.getInstance().getNotesActive().size());
    }

    @Test
    public void anEmptyNewNoteIsNotKept() {
        ActivityController<EditActivity> editor = open(EditActivity.class, new Intent());
        // A title of spaces and no text counts as empty, so back finishes with nothing stored and
        // no offer to answer.
        type(editor, "  ", "");
        editor.get().onBackPressed();
        assertFinishes(editor.get());
        assertTrue(DbHelper.getInstance().getNotesActive().isEmpty());
    }

    @Test
    public void undoBringsBackTheTextBeforeAnEditAndRedoTheEdit() {
        Note note = save("list", "apples");
        ActivityController<EditActivity> editor = edit(note);
        EditText content = content(editor);
        content.setText("apples pears");
        idle(1000);
        // The whole change from "apples" to "apples pears" is undone in one step.
        editor.get().findViewById(R.id.content_undo).performClick();
        assertEquals("apples", content.getText().toString());
        editor.get().findViewById(R.id.content_redo).performClick();
        assertEquals("apples pears", content.getText().toString());
        // Undone once more, so back saves "apples" rather than the redone text.
        editor.get().findViewById(R.id.content_undo).performClick();
        editor.get().onBackPressed();
        idle(500);
        assertEquals("apples", DbHelper.getInstance().getNote(note.get_id()).getContent());
    }

    @Test
    public void sharedTextOpensTheEditorAndIsSavedOnBack() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "a shared line");
        // Home receives the share and starts the editor with the text in it.
        ActivityController<MainActivity> home = open(MainActivity.class, share);
        ActivityController<EditActivity> editor = next(home, EditActivity.class);
        assertEquals("a shared line", content(editor).getText().toString());
        editor.get().onBackPressed();
        idle(100);
        // Cancelling the reminder offer lets the editor finish and store the shared text.
        answer(R.id.cancel);
        assertFinishes(editor.get());
        assertEquals(1, DbHelper.getInstance().getNotesActive().size());
        assertEquals("a shared line", DbHelper.getInstance().getNotesActive().get(0).getContent());
    }

    @Test
    public void aSharedPictureIsKeptWithTheNewNote() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A 4 by 4 PNG written to the cache directory is the picture shared.
        File picture = new File(App.app.getCacheDir(), "shared.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(picture));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        ActivityController<EditActivity> editor = next(open(MainActivity.class, share), EditActivity.class);
        editor.get().findViewById(R.id.action_save).performClick();
        idle(500);
        Note saved = DbHelper.getInstance().getNotesActive().get(0);
        assertEquals(1, saved.getAttachmentsList().size());
        // The stored attachment reports image/jpeg, and its file has the same byte length as the
        // shared picture.
        assertEquals("image/jpeg", saved.getAttachmentsList().get(0).getMime_type());
        assertEquals(picture.length(), new File(saved.getAttachmentsList().get(0).getUri().getPath()).length());
    }

    @Test
    public void sendAndExitSavesTheTextWithoutTheEditor() {
        Intent send = new Intent("action_send_and_exit").putExtra(Intent.EXTRA_SUBJECT, "memo")
                .putExtra(Intent.EXTRA_TEXT, "call back");
        ActivityController<MainActivity> home = open(MainActivity.class, send);
        // Home finishes itself on this intent.
        assertTrue(home.get().isFinishing());
        // Every intent home started is drained, and none may name EditActivity.
        for (Intent started = shadowOf(home.get()).getNextStartedActivity(); started != null;
                started = shadowOf(home.get()).getNextStartedActivity()) {
            assertNotEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        }
        Note saved = DbHelper.getInstance().getNotesActive().get(0);
        // The subject becomes the title and the text becomes the content.
        assertEquals("memo", saved.getTitle());
        assertEquals("call back", saved.getContent());
    }

    @Test
    public void aShortcutWithANoteIdOpensThatNote() {
        Note note = save("kept", "from a shortcut");
        // The id goes in as an int extra.
        Intent shortcut = new Intent("action_shortcut").putExtra("note_id", note.get_id().intValue());
        ActivityController<EditActivity> editor = next(open(MainActivity.class, shortcut), EditActivity.class);
        assertEquals("kept", ((EditText) editor.get().findViewById(R.id.detail_title)).getText().toString());
        assertEquals("from a shortcut", content(editor).getText().toString());
    }

    @Test
    public void pinArchiveTrashAndDeleteFromTheEditor() {
        Note note = save("plan", "text");
        ActivityController<EditActivity> editor = edit(note);
        // Pins first; archiving then closes the editor and keeps the pin, stored as pin state 1.
        editor.get().findViewById(R.id.pin_action).performClick();
        more(editor, R.string.detail_archive);
        assertFinishes(editor.get());
        Note stored = DbHelper.getInstance().getNote(note.get_id());
        assertTrue(stored.isArchived());
        assertEquals(1, stored.getPinState());

        editor = edit(stored);
        more(editor, R.string.detail_delete);
        // Cancelling the confirmation keeps the note out of the trash and leaves the editor open
        // for a second try.
        answer(R.id.btn_cancel);
        assertFalse(DbHelper.getInstance().getNote(note.get_id()).isTrashed());
        more(editor, R.string.detail_delete);
        answer(R.id.btn_ok);
        assertFinishes(editor.get());
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).isTrashed());

        editor = edit(DbHelper.getInstance().getNote(note.get_id()));
        // A trashed note offers delete forever; once confirmed, getNote returns null for its id.
        more(editor, R.string.detail_delete_forever);
        answer(R.id.btn_ok);
        assertFinishes(editor.get());
        assertNull(DbHelper.getInstance().getNote(note.get_id()));
    }

    // ---- helpers

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup brings the activity up until it is visible, and a second of looper time lets
        // posted work run.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle(1000);
        return screen;
    }

    /** Opens the screen of that type the given one started. */
    private <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // Intents of other types are skipped; if none matches, the assert fails.
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from.get()).getNextStartedActivity();
        }
        assertNotNull(intent);
        // Home, if still running, is paused and stopped as it would be under the editor, so back
        // can restart it; a finishing screen or a screen other than home is left as it is.
        if (from.get() instanceof MainActivity && !from.get().isFinishing()) {
            from.pause().stop();
        }
        return open(type, intent);
    }

    /** Opens a stored note as a home card does. */
    private ActivityController<EditActivity> edit(Note note) {
        // The note is handed over through the static deliverNote field rather than the intent.
        MainActivity.deliverNote = note;
        return open(EditActivity.class, new Intent().putExtra("outside", false).putExtra("edit_from", ""));
    }

    private static void type(ActivityController<EditActivity> editor, String title, String text) {
        ((EditText) editor.get().findViewById(R.id.detail_title)).setText(title);
        content(editor).setText(text);
    }

    private static EditText content(ActivityController<EditActivity> editor) {
        return editor.get().findViewById(R.id.detail_content);
    }

    /** Taps "more", then its row with that text. */
    private static void more(ActivityController<EditActivity> editor, int text) {
        editor.get().findViewById(R.id.more_action).performClick();
        idle(100);
        // The menu's rows are searched in the latest dialog's content view.
        ViewGroup panel = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        View row = find(panel, editor.get().getString(text));
        assertNotNull(row);
        row.performClick();
        idle(100);
    }

    private static View find(View view, String text) {
        // Depth first, returns the first TextView whose text equals the string, with spans ignored
        // by contentEquals; returns null when there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The editor has finished: home comes back. */
    private static void back(ActivityController<EditActivity> editor, ActivityController<MainActivity> home) {
        assertFinishes(editor.get());
        // The editor is torn down, then home is restarted and resumed, the lifecycle home gets
        // when the editor above it goes away.
        editor.pause().stop().destroy();
        home.restart().resume();
        idle(500);
    }

    private static void assertFinishes(Activity screen) {
        // Up to 30 rounds of 100 ms, three seconds of looper time.
        for (int waited = 0; waited < 30 && !screen.isFinishing(); waited++) {
            idle(100);
        }
        assertTrue(screen.isFinishing());
    }

    private static Note save(String title, String content) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        // updateNote with true stores the new note and returns it, and the tests read it back by
        // that note's id.
        return DbHelper.getInstance().updateNote(note, true);
    }

    private static View card(MainActivity home, String title) {
        layout(home);
        RecyclerView list = home.findViewById(R.id.list);
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Children are matched to notes through their adapter position, since a child's index
            // need not equal it; only cards that have views are searched.
            if (title.equals(adapter.getItem(list.getChildAdapterPosition(card)).getTitle())) {
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The list loads off the main thread: waits up to five seconds for it to show these notes. */
    private static void assertShows(MainActivity main, String... titles) {
        // With no titles, the expected list is empty; shown starts as null, so at least one round
        // runs.
        List<String> expected = List.of(titles);
        List<String> shown = null;
        for (int waited = 0; waited < 100 && !expected.equals(shown); waited++) {
            idle(100);
            sleep(50);
            NoteAdapter adapter = (NoteAdapter) ((RecyclerView) main.findViewById(R.id.list)).getAdapter();
            shown = new ArrayList<>();
            // A missing adapter reads as an empty list.
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                shown.add(adapter.getItem(i).getTitle());
            }
            // Sorting makes the order of the cards irrelevant, so callers pass the titles already
            // sorted.
            Collections.sort(shown);
        }
        assertEquals(expected, shown);
    }

    /** In steps, so that a frame asked for meanwhile is drawn and the messages it held back run. */
    private static void idle(long millis) {
        // idle(120) runs steps of 50, 50 and 20 ms; a value of zero or less runs none.
        for (long left = millis; left > 0; left -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
        }
    }
}
