/*
 * Drives the home screen and the note editor under Robolectric to turn a note's text into a
 * checklist, check and add items, save it, read the items back from its home card, and turn it
 * back into plain text. Screens are built with open, which records each controller so that
 * tearDown can end it. The editor is built with next, which picks the editor's intent out of those
 * home started and stops home while the editor covers it. Frames are paused, so every wait goes
 * through idle, which advances the main looper in 50 ms steps. Waits on the home list also sleep
 * in real time, because the list fills off the main thread.
 */
package notes.easy.android.mynotes.ui.activities;

import static notes.easy.android.mynotes.TestScreens.layout;
import static notes.easy.android.mynotes.TestScreens.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.time.Duration;
import java.util.ArrayList;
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

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;
import notes.easy.android.mynotes.view.CheckListView;

/** A note turned into a checklist in the editor, as shown on its home card, and turned back into text. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {
    /**
     * Tag carried by the checklist button in the editor's input helper; findViewWithTag compares
     * with equals, so the tag must be an Integer of this value.
     */
    private static final int CHECKLIST_TOOL = 102;
    /**
     * Every controller built by open, in order, for tearDown to end.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        // With frames paused, layout and drawing happen only when idle advances the looper past a
        // frame.
        ShadowChoreographer.setPaused(true);
        // The user flags are set before any screen is built, so each screen reads them as already
        // set.
        App.userConfig.setShowWelcom(true);
        App.userConfig.setNewDrawPenRelea(true);
        App.userConfig.setNewEmojiRelea(true);
        App.userConfig.setNewFontRelea(true);
    }

    /** Ends the screens and the database, so that the next test starts on its own. */
    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // back already destroys the editor it closes, so a destroyed screen is skipped rather
            // than driven through its lifecycle again.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        FreshDatabase.reset();
    }

    @Test
    public void aChecklistIsSavedShownOnItsCardAndTurnedBackIntoTextWithItsItems() {
        ActivityController<MainActivity> home = open(MainActivity.class, new Intent());
        View add = home.get().findViewById(R.id.fab_img_view_btn_A);
        (add.isShown() ? add : home.get().findViewById(R.id.fab_img_view_btn_B)).performClick();
        idle(1500);
        // The add button started the editor, so its intent is taken from home and the editor is
        // built from it.
        ActivityController<EditActivity> editor = next(home);
        ((EditText) editor.get().findViewById(R.id.detail_title)).setText("Shopping");
        content(editor).setText("eggs");

        // Switching to a checklist hides the plain text field, and its text "eggs" becomes row 0.
        tool(editor).performClick();
        assertEquals(View.GONE, content(editor).getVisibility());
        // Adds row 1, which takes "bread".
        editor.get().findViewById(R.id.additem_layout).performClick();
        item(editor, 1).setText("bread");
        // Enter on an item starts a new one below it; an item left empty is not kept.
        item(editor, 1).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        item(editor, 2).setText("milk");
        // This last row stays empty, so the saved content below must leave it out.
        editor.get().findViewById(R.id.additem_layout).performClick();
        // Checks "eggs"; the saved content marks it [x] and the card shows it struck through.
        box(editor, 0).performClick();
        editor.get().findViewById(R.id.action_save).performClick();
        idle(500);
        // The database was reset in setUp, so the saved note is the only active one.
        Note saved = DbHelper.getInstance().getNotesActive().get(0);
        assertTrue(saved.isChecklist());
        assertEquals("[x]eggs\n[ ]bread\n[ ]milk", saved.getContent());

        // Leaving the new note opens a dialog; its cancel button closes the dialog, and the editor
        // then finishes.
        editor.get().onBackPressed();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        back(editor, home);
        // Only "eggs" was checked, so only it carries the strike-through mark.
        assertEquals(List.of("eggs struck", "bread", "milk"), cardItems(home.get()));

        // Reopening from the card restores the rows and their checked state from the saved
        // content.
        card(home.get()).performClick();
        idle(100);
        editor = next(home);
        assertEquals("bread", item(editor, 1).getText().toString());
        assertTrue(box(editor, 0).isChecked());
        assertFalse(box(editor, 1).isChecked());
        // Back to plain text: each item becomes a line, in order, and the check marks are dropped.
        tool(editor).performClick();
        idle(500);
        assertEquals("eggs\nbread\nmilk", content(editor).getText().toString());
        editor.get().findViewById(R.id.exit_edit).performClick();
        back(editor, home);
        // Read again by id: the stored note is now plain text, with the items as its lines.
        Note text = DbHelper.getInstance().getNote(saved.get_id());
        assertFalse(text.isChecklist());
        assertEquals("eggs\nbread\nmilk", text.getContent());
    }

    // ---- helpers

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible; the
        // looper then runs for a second so that posted work settles.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle(1000);
        return screen;
    }

    private ActivityController<EditActivity> next(ActivityController<MainActivity> home) {
        // Home may start other screens before the editor, so intents are drained until one names
        // EditActivity; if none is left, the assert fails.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        while (intent != null && !EditActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(home.get()).getNextStartedActivity();
        }
        assertNotNull(intent);
        // Home is paused and stopped as it would be under the editor, so back can restart and
        // resume it.
        home.pause().stop();
        return open(EditActivity.class, intent);
    }

    private static void back(ActivityController<EditActivity> editor, ActivityController<MainActivity> home) {
        // Waits up to 30 rounds of 100 ms, three seconds of looper time, for the editor to finish.
        for (int waited = 0; waited < 30 && !editor.get().isFinishing(); waited++) {
            idle(100);
        }
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy();
        // Home is restarted and resumed, the lifecycle it gets when the editor above it goes away.
        home.restart().resume();
        idle(500);
    }

    private static View tool(ActivityController<EditActivity> editor) {
        return editor.get().findViewById(R.id.input_helper_view).findViewWithTag(CHECKLIST_TOOL);
    }

    private static EditText content(ActivityController<EditActivity> editor) {
        return editor.get().findViewById(R.id.detail_content);
    }

    /** The editor's checklist rows: a check box, then the item's text. */
    private static ViewGroup row(ActivityController<EditActivity> editor, int index) {
        // The checklist sits in the layout jv of the other resource class; the first child of type
        // CheckListView holds one row per item, by index.
        ViewGroup body = editor.get().findViewById(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.id.jv);
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i) instanceof com.myview.android.checklistview.models.CheckListView) {
                return (ViewGroup) ((ViewGroup) body.getChildAt(i)).getChildAt(index);
            }
        }
        throw new AssertionError("no checklist");
    }

    private static EditText item(ActivityController<EditActivity> editor, int index) {
        // Child 1 of a row is its text field; box takes child 0.
        return (EditText) row(editor, index).getChildAt(1);
    }

    private static CheckBox box(ActivityController<EditActivity> editor, int index) {
        return (CheckBox) row(editor, index).getChildAt(0);
    }

    private static View card(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.list);
        // Up to 100 rounds, each of 100 ms looper time and 50 ms real sleep, until the list has a
        // card.
        for (int waited = 0; waited < 100 && list.getChildCount() == 0; waited++) {
            idle(100);
            sleep(50);
            layout(home);
        }
        // Exactly one card, the Shopping note, is expected; its view is returned for tapping or
        // reading.
        assertEquals(1, list.getChildCount());
        assertEquals("Shopping", ((NoteAdapter) list.getAdapter()).getItem(0).getTitle());
        return list.getChildAt(0);
    }

    /** The items the card's checklist shows, checked ones marked "struck"; filled off the main thread. */
    private static List<String> cardItems(MainActivity home) {
        CheckListView checklist = card(home).findViewById(R.id.note_content_checklist);
        List<String> items = new ArrayList<>();
        // Rebuilds the list each round until three items show or 100 rounds pass; clearing it
        // first keeps only what the card shows now.
        for (int waited = 0; waited < 100 && items.size() < 3; waited++) {
            idle(100);
            sleep(50);
            layout(home);
            items.clear();
            // mItemList and mItemTvList are read by the same index, as a row and its text view.
            for (int i = 0; i < checklist.mItemList.size(); i++) {
                TextView text = checklist.mItemTvList.get(i);
                // Hidden rows and rows with no text are left out, so spare rows do not count.
                if (checklist.mItemList.get(i).getVisibility() == View.VISIBLE && text.length() > 0) {
                    // The strike-through paint flag marks a checked item, so eggs gives "eggs
                    // struck".
                    boolean struck = (text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
                    items.add(text.getText() + (struck ? " struck" : ""));
                }
            }
        }
        assertEquals(View.VISIBLE, checklist.getVisibility());
        return items;
    }

    /** In steps, so that a frame asked for meanwhile is drawn and the messages it held back run. */
    private static void idle(long millis) {
        // idle(120) runs steps of 50, 50 and 20 ms; a value of zero or less runs none.
        for (long left = millis; left > 0; left -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
        }
    }
}
