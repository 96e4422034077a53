/*
 * Checks the search screen reached from the home toolbar. Typed text matches titles and bodies
 * regardless of case, and sticky colour, attachment type and category each narrow the results.
 * Opening a result goes to the editor unless the note is locked. Four notes are saved first, one
 * of them locked and one with both a colour and the Travel category. freshState clears the
 * singletons and the delivered note before and after each test. shown reads sorted titles only
 * while the result list is visible, and find walks a view tree depth first for a text.
 */
package notes.easy.android.mynotes.ui.activities;

import static notes.easy.android.mynotes.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchNotesTest {

    /**
     * The database helper, the event bus with the screens registered on it and the note handed to
     * the editor outlive a test: each test starts and leaves them fresh.
     */
    @Before
    @After
    public void freshState() throws Exception {
        // Nulling these static fields by reflection leaves no object from an earlier test in them.
        // If either field is renamed, getDeclaredField throws NoSuchFieldException.
        for (Field field : List.of(DbHelper.class.getDeclaredField("instance"), EventBus.class.getDeclaredField("defaultInstance"))) {
            field.setAccessible(true);
            field.set(null, null);
        }
        MainActivity.deliverNote = null;
    }

    @Test
    public void homeSearchFindsNotesByTextColourTypeAndCategory() {
        // Frame callbacks then run only as the test advances the clock.
        ShadowChoreographer.setPaused(true);
        Note meeting = save("Team meeting", "agenda", null, false);
        // Only this note gets a colour and, below, a category, so each of those filters must yield
        // it alone.
        Note shopping = save("Shopping", "milk and eggs", "#B3FCDD86", false);
        // updateCategory returns the stored category, which the note carries when it is saved
        // again.
        shopping.setCategory(DbHelper.getInstance().updateCategory(new Category(null, "Travel", null, null)));
        DbHelper.getInstance().updateNote(shopping, true);
        Note sketch = save("Sketch", "a drawing", null, false);
        // The attachment is added after the first save and stored by the second updateNote. With
        // its image/png type, this is the note the first type filter finds.
        sketch.getAttachmentsList().add(new Attachment(Uri.parse("file:///sketch.png"), "image/png"));
        DbHelper.getInstance().updateNote(sketch, true);
        // Locked, and matches MEET only through its body.
        save("Diary", "meeting notes kept safe", null, true);
        App.userConfig.setShowWelcom(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        View search = null;
        // The search entry is found by its text, matched to list_search without regard to case,
        // and polled for up to 100 rounds.
        for (int waited = 0; waited < 100 && search == null; waited++) {
            sleep();
            search = find(toolbar, main.getString(R.string.list_search));
        }
        assertNotNull(search);
        search.performClick();
        idle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchNotesActivity.class.getName(), next.getComponent().getClassName());

        SearchNotesActivity activity = Robolectric.buildActivity(SearchNotesActivity.class, next).setup().get();
        EditText field = activity.findViewById(R.id.searc_edit);
        RecyclerView types = activity.findViewById(R.id.type_recycler);
        RecyclerView colours = activity.findViewById(R.id.colors_recycler);
        // The notes load off the main thread: the word is typed again until they are in.
        List<String> shown = List.of();
        // Two results are expected: Team meeting matches by its title and Diary by its body.
        for (int waited = 0; waited < 100 && shown.size() != 2; waited++) {
            sleep();
            field.setText("MEET");
            shown = shown(activity);
        }
        assertEquals(List.of("Diary", "Team meeting"), shown);

        // With no match, the empty layout replaces the list, and shown then reads nothing because
        // the list is hidden.
        field.setText("nothing like this");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notes_list).getVisibility());

        field.setText("");
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
        // reset_view follows each filter, so the next filter starts again from all notes.
        colours.getChildAt(1).performClick();
        assertEquals(List.of("Shopping"), shown(activity));
        activity.findViewById(R.id.reset_view).performClick();
        types.getChildAt(0).performClick();
        assertEquals(List.of("Sketch"), shown(activity));
        activity.findViewById(R.id.reset_view).performClick();
        // The category chip is found by its text inside the flow layout.
        find(activity.findViewById(R.id.flowlayout), "Travel").performClick();
        assertEquals(List.of("Shopping"), shown(activity));

        field.setText("meet");
        RecyclerView list = activity.findViewById(R.id.notes_list);
        // Polls until both rows are laid out as children, since the clicks go to child views.
        for (int waited = 0; waited < 100 && list.getChildCount() < 2; waited++) {
            sleep();
        }
        // Result order is not fixed, so the locked note's row is found from the adapter: row 0 if
        // item 0 is locked, otherwise row 1.
        int lockedAt = ((NoteAdapter) list.getAdapter()).getItem(0).isLocked() ? 0 : 1;
        list.getChildAt(1 - lockedAt).performClick();
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening an unlocked result hands its note over through MainActivity.deliverNote.
        assertEquals(meeting.get_id(), MainActivity.deliverNote.get_id());
        list.getChildAt(lockedAt).performClick();
        // A locked result shows the password dialog and starts no activity.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_set_pwd_close_img));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Note save(String title, String content, String colour, boolean locked) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        note.setStickyColor(colour);
        note.setLocked(locked);
        return DbHelper.getInstance().updateNote(note, true);
    }

    private static List<String> shown(SearchNotesActivity activity) {
        RecyclerView list = activity.findViewById(R.id.notes_list);
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        // Reads only while the list is visible, so a hidden list counts as no results even if the
        // adapter still holds items.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    private static View find(View view, String text) {
        // Depth first, and the first match wins; equalsIgnoreCase lets texts that differ only in
        // case still match.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * One polling round: idle(100), then 50 ms of real time.
     */
    private static void sleep() {
        idle(100);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
