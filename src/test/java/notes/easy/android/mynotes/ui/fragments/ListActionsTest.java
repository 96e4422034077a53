/*
 * Tests the home list's actions by building MainActivity over notes saved straight into a fresh
 * database. Each test then long presses cards and taps toolbar buttons, popup rows, drawer
 * entries, menu items and dialog buttons. Frames stay paused, so the helpers lay the screen out by
 * hand before they read or click cards. The list loads off the main thread, so every check of what
 * home shows goes through awaitList, which polls the adapter's titles until they match or the
 * tries run out. Note times are whole minutes before NOW, which decides the order home shows by
 * default.
 */
package notes.easy.android.mynotes.ui.fragments;

import static notes.easy.android.mynotes.TestScreens.answer;
import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static notes.easy.android.mynotes.TestScreens.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.utils.SortComparator;

/** The home list's actions, driven as a user would: long press a card, then the toolbar, popup and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ListActionsTest {
    /**
     * Taken once for the class; save subtracts whole minutes from it, so a test's notes are
     * ordered by the minutes given.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * Set by start; tearDown destroys it so its list and drawer stop receiving events.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        // Unlike EditorScreens, frames stay paused here; card and tap call layout before touching
        // views.
        ShadowChoreographer.setPaused(true);
    }

    /** Ends the screen, so that its list and drawer stop hearing the next test's events. */
    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void archiveAndUnarchiveFromTheSelectionToolbar() {
        Note one = save("one", 2, false);
        save("two", 1, false);
        MainActivity main = start("two", "one");

        longPress(main, "one");
        // A long press selects the card and shows the selection toolbar.
        assertEquals(View.VISIBLE, main.getMyToolbar().getVisibility());
        // btn1 archives the selected note, which then leaves the list while the toolbar hides.
        tap(main, R.id.toolbar_right_btn1);
        assertTrue(DbHelper.getInstance().getNote(one.get_id()).isArchived());
        assertShows(main, "two");
        assertEquals(View.GONE, main.getMyToolbar().getVisibility());

        // The archive drawer entry lists only archived notes. Unarchiving from there leaves that
        // view empty.
        main.findViewById(R.id.archive_notes).performClick();
        assertShows(main, "one");
        longPress(main, "one");
        tap(main, R.id.toolbar_unarchive);
        assertFalse(DbHelper.getInstance().getNote(one.get_id()).isArchived());
        assertShows(main);
    }

    @Test
    public void selectAllToTheTrashThenRestoreAndDeleteForeverOnlyWhenConfirmed() {
        Note one = save("one", 2, false);
        Note two = save("two", 1, false);
        MainActivity main = start("two", "one");

        longPress(main, "one");
        // The select-all button selects both cards. btn2 trashes them once OK is answered in its
        // dialog.
        tap(main, R.id.toolbar_right_select);
        tap(main, R.id.toolbar_right_btn2);
        answer(R.id.btn_ok);
        assertEquals(2, DbHelper.getInstance().getNotesTrashed().size());
        assertShows(main);

        // The trash entry shows both trashed notes; untrash puts one back among the active notes.
        main.findViewById(R.id.trash_notes).performClick();
        assertShows(main, "two", "one");
        longPress(main, "one");
        tap(main, R.id.toolbar_untrash);
        assertFalse(DbHelper.getInstance().getNote(one.get_id()).isTrashed());
        assertShows(main, "two");

        longPress(main, "two");
        tap(main, R.id.toolbar_right_btn2);
        // Cancel in the same dialog leaves the note trashed and still listed.
        answer(R.id.btn_cancel);
        assertTrue(DbHelper.getInstance().getNote(two.get_id()).isTrashed());
        assertShows(main, "two");

        longPress(main, "two");
        // From the trash view, the popup's delete row with OK removes the note from the database
        // for good.
        popup(R.id.pop_delete);
        answer(R.id.btn_ok);
        assertNull(DbHelper.getInstance().getNote(two.get_id()));
        assertShows(main);
    }

    @Test
    public void emptyTrashDeletesEveryTrashedNoteAndOnlyThose() {
        // One active note and two trashed ones. Empty trash with OK must remove both trashed notes
        // and keep the active one.
        save("kept", 3, false);
        save("old", 2, true);
        save("older", 1, true);
        MainActivity main = start("kept");

        main.findViewById(R.id.trash_notes).performClick();
        assertShows(main, "old", "older");
        assertTrue(shadowOf(main).clickMenuItem(R.id.list_menu_empty_trash));
        answer(R.id.btn_ok);
        assertTrue(DbHelper.getInstance().getNotesTrashed().isEmpty());
        assertEquals(1, DbHelper.getInstance().getNotesActive().size());
        assertShows(main);
    }

    @Test
    public void sortDialogOrdersTheListAndTheNextLoad() {
        save("a", 3, false);
        save("c", 2, false);
        save("b", 1, false);
        // Default order is most recent first: b (1 minute ago), then c (2), then a (3).
        MainActivity main = start("b", "c", "a");
        assertOrder(main, "b", "c", "a");

        assertTrue(shadowOf(main).clickMenuItem(R.id.list_menu_sort));
        // Choosing A to Z and OK reorders the shown list at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.a2z).performClick();
        answer(R.id.btn_ok);
        assertOrder(main, "a", "b", "c");

        // Moving to reminders (none here) and back reloads all notes. They come back A to Z, and
        // the choice is stored under SortComparator.PREF.
        main.findViewById(R.id.remind_notes).performClick();
        assertShows(main);
        main.findViewById(R.id.all_notes).performClick();
        assertOrder(main, "a", "b", "c");
        assertEquals(SortComparator.A_TO_Z, RuntimeEnvironment.getApplication()
                .getSharedPreferences("notes.easy.android.mynotes_preferences", 0).getInt(SortComparator.PREF, -1));
    }

    @Test
    public void pinPutsTheNoteFirst() {
        // new is 1 minute old and old is 2, so old is second until it is pinned.
        save("new", 1, false);
        Note old = save("old", 2, false);
        MainActivity main = start("new", "old");
        assertOrder(main, "new", "old");

        longPress(main, "old");
        popup(R.id.pop_pin);
        // Pinning sets pin state 1, moves old to the top and shows its pin marker with a drawable.
        assertEquals(1, DbHelper.getInstance().getNote(old.get_id()).getPinState());
        assertOrder(main, "old", "new");
        ImageView marker = card(main, "old").findViewById(R.id.pin);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertNotNull(marker.getDrawable());
    }

    /** Back while the add button still fades out after a long press: it comes back whole and still opens the editor. */
    @Test
    public void backRightAfterALongPressShowsTheAddButtonAgain() {
        save("one", 1, false);
        MainActivity main = start("one");
        // Checks whichever of the two add-button layouts is visible.
        View fab = main.findViewById(R.id.fab_layout_A).getVisibility() == View.VISIBLE
                ? main.findViewById(R.id.fab_layout_A) : main.findViewById(R.id.fab_layout_B);
        longPress(main, "one");
        // Idles 10 at a time, at most 100 times, until the alpha starts to drop, so back lands
        // during the fade.
        for (int waited = 0; waited < 100 && fab.getAlpha() == 1f; waited++) {
            idle(10);
        }
        assertTrue(fab.getAlpha() > 0f && fab.getAlpha() < 1f);
        // Ten idles of 100 let any running animation finish before the button is checked.
        main.onBackPressed();
        for (int frames = 0; frames < 10; frames++) {
            idle(100);
        }
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(1f, fab.getAlpha(), 0f);
        ((ViewGroup) fab).getChildAt(((ViewGroup) fab).getChildCount() - 1).performClick();
        // Tapping the last child of the add layout must start EditActivity by the time this idle
        // ends.
        idle(1000);
        assertEquals(EditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without VIP one note may be locked for free while none is; the next try only offers VIP. */
    @Test
    public void lockFromTheListTakesTheOneFreeTryThenOffersVip() {
        Note one = save("one", 2, false);
        Note two = save("two", 1, false);
        MainActivity main = start("two", "one");
        // The code set here is what getLatitude of the locked note returns.
        App.userConfig.setPwdCode("1234");

        longPress(main, "one");
        popup(R.id.pop_lock);
        // The try button in the lock dialog locks the first note without VIP.
        answer(R.id.lock_try_it_btn);
        Note locked = DbHelper.getInstance().getNote(one.get_id());
        assertTrue(locked.isLocked());
        assertEquals("1234", locked.getLatitude());

        longPress(main, "two");
        popup(R.id.pop_lock);
        // A second try, on another note, leaves it unlocked. The update button then starts the VIP
        // page with reason lock and still locks nothing.
        answer(R.id.lock_try_it_btn);
        assertFalse(DbHelper.getInstance().getNote(two.get_id()).isLocked());
        longPress(main, "two");
        popup(R.id.pop_lock);
        answer(R.id.lock_update_btn);
        assertFalse(DbHelper.getInstance().getNote(two.get_id()).isLocked());
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertNotNull(vip);
        assertEquals("lock", vip.getStringExtra("reason"));
    }

    // ---- helpers

    private static Note save(String title, int minutesAgo, boolean trashed) {
        // Sets the last modification to NOW minus the minutes; for example, 2 gives NOW - 120000
        // ms. The product is a long because 60_000L is long. The returned note supplies the id the
        // tests look up.
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        note.setTrashed(trashed);
        note.setLastModification(NOW - minutesAgo * 60_000L);
        return DbHelper.getInstance().updateNote(note, false);
    }

    private MainActivity start(String... titles) {
        // Set before home is built, as in EditorScreens.
        App.userConfig.setShowWelcom(true);
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Waits for exactly these titles, in any order, before the drawer is checked.
        assertShows(home.get(), titles);
        // The drawer's rows name the list they open once its menu has loaded in the background.
        ListView drawer = home.get().findViewById(R.id.drawer_nav_list);
        // Polls at most 100 times until the drawer adapter has at least four rows, then returns
        // either way.
        for (int waited = 0; waited < 100 && (drawer.getAdapter() == null || drawer.getAdapter().getCount() < 4); waited++) {
            idle(100);
            sleep(50);
        }
        return home.get();
    }

    /** Long presses the card of that title. */
    private static void longPress(MainActivity main, String title) {
        assertTrue(card(main, title).performLongClick());
        idle(100);
    }

    /** Lays the screen out (frames are paused) and gives the card of that title. */
    private static View card(MainActivity main, String title) {
        // Only laid-out children are searched. Unlike findCard in EditorScreens, a missing card
        // fails the test instead of giving null.
        RecyclerView list = main.findViewById(R.id.list);
        layout(main);
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (title.equals(adapter.getItem(list.getChildAdapterPosition(card)).getTitle())) {
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    private static void tap(MainActivity main, int toolbarButton) {
        // Looks the button up in the activity's toolbar and requires it visible before clicking,
        // so a hidden action fails the test.
        View button = main.getMyToolbar().findViewById(toolbarButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        idle(100);
    }

    /** Taps a row of the popup menu the long press opened. */
    private static void popup(int row) {
        // The popup is the latest PopupWindow the application's shadow recorded; the row must be
        // visible before it is clicked.
        View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        idle(100);
    }

    /** The list loads off the main thread: waits up to five seconds for it to show these notes. */
    private static void assertShows(MainActivity main, String... titles) {
        awaitList(main, titles, false);
    }

    /** As assertShows, in this order. */
    private static void assertOrder(MainActivity main, String... titles) {
        awaitList(main, titles, true);
    }

    /**
     * Polls at most 100 times, idling 100 and sleeping 50 each round. Each round rebuilds shown
     * from every adapter item, not just the laid-out cards. When order does not matter, both lists
     * are sorted, so only the set of titles counts: expected [two, one] and shown [one, two] both
     * become [one, two] and match. With no titles, a missing or empty adapter already matches.
     */
    private static void awaitList(MainActivity main, String[] titles, boolean ordered) {
        // List.of gives an unmodifiable list, so a mutable copy is made for sorting.
        List<String> expected = new ArrayList<>(List.of(titles));
        List<String> shown = null;
        for (int waited = 0; waited < 100 && !expected.equals(shown); waited++) {
            idle(100);
            sleep(50);
            RecyclerView list = main.findViewById(R.id.list);
            NoteAdapter adapter = (NoteAdapter) list.getAdapter();
            shown = new ArrayList<>();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                shown.add(adapter.getItem(i).getTitle());
            }
            if (!ordered) {
                Collections.sort(expected);
                Collections.sort(shown);
            }
        }
        // Reports the last list seen when the titles never matched.
        assertEquals(expected, shown);
    }
}
