/*
 * Exercises categories from the category screen, the home tabs and the editor's category chip,
 * reading the results from views and from the database. setUp resets the database and pauses frame
 * callbacks. Every screen is opened through open(), which records it so that tearDown can end it.
 * Helpers lay out a screen, find a RecyclerView child by its text, click it, and then idle the
 * main looper so the click's work runs. Dialogs are answered through TestScreens.answer. The first
 * test adds, renames, reorders and deletes categories and moves a note between them. The second
 * checks that empty and blank names are refused.
 */
package notes.easy.android.mynotes.ui.activities;

import static notes.easy.android.mynotes.TestScreens.answer;
import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static notes.easy.android.mynotes.TestScreens.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;

/** Categories kept in CategorySettingActivity, shown as home tabs that filter the list. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * Holds every controller opened by open(), in the order opened, so that tearDown can end each
     * one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        // Frame callbacks stay paused, so animations cannot advance while rows and popups are
        // clicked and dragged.
        ShadowChoreographer.setPaused(true);
        App.userConfig.setShowWelcom(true);
    }

    /** Ends the screens, so that they stop hearing the next test's events. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Each screen is taken through pause, stop and destroy, whatever state the test left
            // it in.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void categoriesAreAddedRenamedReorderedAndFilterTheHomeListTillOneIsDeleted() {
        Note trip = save("trip plan");
        save("shopping");
        ActivityController<MainActivity> home = open(MainActivity.class, new Intent());
        // The list is compared after sorting, so the titles are given in alphabetical order.
        assertShows(home.get(), "shopping", "trip plan");
        // Home and Work appear even though this test added no category. The second test, which
        // never opens home, finds no categories at all. All is the tab that lists every note.
        assertEquals(List.of("All", "Home", "Work"), tabs(home.get()));

        ActivityController<CategorySettingActivity> settings = openCategories(home);
        add(settings.get(), "Trips");
        add(settings.get(), "Books");
        // Row action 0 is rename. The dialog it opens reuses the feedback_edit field for the new
        // name.
        rowAction(settings.get(), "Trips", 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.feedback_edit)).setText("Travel");
        answer(R.id.btn_ok);
        // Dragging Books up one row places it before Travel.
        drag(settings.get(), "Books", -1);
        // getCategories still returns Travel before Books. Their descriptions, however, now number
        // Books 3 and Travel 4, and the home tabs below follow those numbers.
        assertEquals(List.of("Home=1", "Work=2", "Travel=4", "Books=3"), descriptions());
        back(settings, home);
        assertEquals(List.of("All", "Home", "Work", "Books", "Travel"), tabs(home.get()));

        // The editor's category chip moves the note.
        card(home.get(), "trip plan").performClick();
        idle(100);
        // Home is paused and stopped before the editor opens, as a real switch of screens would
        // do.
        home.pause().stop();
        ActivityController<EditActivity> editor = open(EditActivity.class, shadowOf(home.get()).getNextStartedActivity());
        // Clicking the category chip opens a popup that lists the categories, and choose() taps
        // one of them by name.
        editor.get().findViewById(R.id.detail_top_category_layout).performClick();
        idle(100);
        choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Travel");
        // The back press finishes the editor, and back() then only checks this and returns to
        // home.
        editor.get().onBackPressed();
        back(editor, home);
        assertEquals("Travel", DbHelper.getInstance().getNote(trip.get_id()).getCategory().getName());

        // Selecting the Travel tab filters the home list to the notes in that category.
        tab(home.get(), "Travel");
        assertShows(home.get(), "trip plan");

        // Deleting the category keeps its notes, without a category; home goes back to all notes.
        settings = openCategories(home);
        // Row action 1 is delete, which asks for confirmation.
        rowAction(settings.get(), "Travel", 1);
        answer(R.id.btn_ok);
        back(settings, home);
        assertEquals(List.of("Home", "Work", "Books"), names());
        Note kept = DbHelper.getInstance().getNote(trip.get_id());
        assertNull(kept.getCategory());
        assertFalse(kept.isTrashed());
        assertEquals(List.of("All", "Home", "Work", "Books"), tabs(home.get()));
        assertShows(home.get(), "shopping", "trip plan");
    }

    @Test
    public void anEmptyNameIsRefusedWhenAddingAndWhenRenaming() {
        CategorySettingActivity settings = open(CategorySettingActivity.class, null).get();
        add(settings, "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The refused name leaves the dialog open, shows the toast string cy, and stores nothing.
        assertEquals(settings.getString(R.string.cy), ShadowToast.getTextOfLatestToast());
        assertTrue(names().isEmpty());
        // The dialog is still open after the refusal, so it is closed by cancel before the next
        // add.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        add(settings, "Trips");
        // The toast from the refused add is cleared, so the check below can only see a toast from
        // the rename.
        ShadowToast.reset();
        rowAction(settings, "Trips", 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.feedback_edit)).setText("  ");
        answer(R.id.btn_ok);
        assertEquals(settings.getString(R.string.cy), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Trips"), names());
    }

    // ---- helpers

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup drives the screen to resumed. The controller is then recorded for tearDown, and
        // idle lets the work the screen posted run.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle(500);
        return screen;
    }

    /** Taps the add cell after the home tabs, which opens the category screen. */
    private ActivityController<CategorySettingActivity> openCategories(ActivityController<MainActivity> home) {
        // The tabs are laid out first so the RecyclerView has children. The last child is the cell
        // that holds the add button.
        layout(home.get());
        RecyclerView tabs = home.get().findViewById(R.id.tag_recycler);
        tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.item_add_card_view).performClick();
        home.pause().stop();
        return open(CategorySettingActivity.class, shadowOf(home.get()).getNextStartedActivity());
    }

    /** Leaves the category screen by its back button, or lets the editor finish, and returns to home. */
    private static void back(ActivityController<?> screen, ActivityController<MainActivity> home) {
        // The category screen needs its toolbar back button clicked, while the editor is already
        // finishing from its own back press. Either way the screen must be finishing. Home is then
        // restarted and resumed, so it reloads the tabs and the list.
        idle(500);
        if (screen.get() instanceof CategorySettingActivity) {
            screen.get().findViewById(R.id.toolbar_back).performClick();
        }
        assertTrue(screen.get().isFinishing());
        screen.pause().stop();
        home.restart().resume();
        idle(500);
    }

    /** Taps the choice of that name in the editor's category popup. */
    private static void choose(View popup, String name) {
        // The popup content is not laid out by a window, so it is measured within 1080 by 1920 and
        // laid out by hand. This lets its RecyclerView create rows.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
        RecyclerView choices = popup.findViewById(R.id.category_select_recycler);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // contentEquals compares the CharSequence shown on the row with the name, without
            // converting it to a String first.
            if (name.contentEquals(((TextView) choices.getChildAt(i).findViewById(R.id.item_popup_tv)).getText())) {
                choices.getChildAt(i).performClick();
                idle(100);
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    private static Note save(String title) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        // updateNote returns the stored note, and tests read its id from it.
        return DbHelper.getInstance().updateNote(note, true);
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (Category category : DbHelper.getInstance().getCategories()) {
            names.add(category.getName());
        }
        return names;
    }

    /**
     * Each category is written as name=description, in the order getCategories returns them.
     */
    private static List<String> descriptions() {
        List<String> names = new ArrayList<>();
        for (Category category : DbHelper.getInstance().getCategories()) {
            names.add(category.getName() + "=" + category.getDescription());
        }
        return names;
    }

    private static List<String> tabs(MainActivity home) {
        layout(home);
        RecyclerView tabs = home.findViewById(R.id.tag_recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = tabs.getChildAt(i).findViewById(R.id.item_btn);
            // Only visible tab buttons are counted, so a cell whose button is hidden adds no name.
            if (tab.getVisibility() == View.VISIBLE) {
                names.add(tab.getText().toString());
            }
        }
        return names;
    }

    private static void tab(MainActivity home, String name) {
        layout(home);
        RecyclerView tabs = home.findViewById(R.id.tag_recycler);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = tabs.getChildAt(i).findViewById(R.id.item_btn);
            if (name.contentEquals(tab.getText())) {
                tab.performClick();
                idle(100);
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /**
     * Only child views that are laid out are searched. Each child's adapter position maps it back
     * to its note, whose title is compared.
     */
    private static View card(MainActivity home, String title) {
        layout(home);
        RecyclerView list = home.findViewById(R.id.list);
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (title.equals(adapter.getItem(list.getChildAdapterPosition(card)).getTitle())) {
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The list loads off the main thread: waits up to five seconds for it to show these notes. */
    private static void assertShows(MainActivity main, String... titles) {
        List<String> expected = List.of(titles);
        List<String> shown = null;
        // Rebuilds the sorted titles each round, for up to 100 rounds of 100 ms on the looper plus
        // a 50 ms real sleep. The last titles read are then asserted.
        for (int waited = 0; waited < 100 && !expected.equals(shown); waited++) {
            idle(100);
            sleep(50);
            RecyclerView list = main.findViewById(R.id.list);
            NoteAdapter adapter = (NoteAdapter) list.getAdapter();
            shown = new ArrayList<>();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                shown.add(adapter.getItem(i).getTitle());
            }
            Collections.sort(shown);
        }
        assertEquals(expected, shown);
    }

    private static void add(CategorySettingActivity settings, String name) {
        settings.findViewById(R.id.add_view).performClick();
        idle(100);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.feedback_edit)).setText(name);
        answer(R.id.btn_ok);
    }

    /** Taps the more button of the category's row, then the popup's row (0 rename, 1 delete). */
    private static void rowAction(CategorySettingActivity settings, String name, int popupRow) {
        View row = row(settings, name);
        row.findViewById(R.id.edit_cate).performClick();
        idle(100);
        // child_layout holds the popup's rows in order, so popupRow indexes straight into them.
        ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.child_layout);
        rows.getChildAt(popupRow).performClick();
        idle(100);
    }

    /** Long presses the row and drags it by this many rows (ItemTouchHelper on the list). */
    private static void drag(CategorySettingActivity settings, String name, int rows) {
        View row = row(settings, name);
        RecyclerView list = settings.findViewById(R.id.category_recycler);
        // The touch goes down at the row's center. idle(1000) lets the long-press timeout pass, so
        // that ItemTouchHelper starts the drag.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(1000);
        // The drag is split into four moves that together cover rows times the row height plus 10
        // px. For example, with a row 100 px high and rows = -1, each step is -27.5 px, and the
        // touch ends 110 px above where it started, past one full row.
        float step = rows * (row.getHeight() + 10) / 4f;
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * step, 0));
            // Laying out after each move lets the list apply any swap before the next move is
            // sent.
            layout(settings);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 4 * step, 0));
        idle(1000);
    }

    private static View row(CategorySettingActivity settings, String name) {
        layout(settings);
        RecyclerView list = settings.findViewById(R.id.category_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The row's cate_item text must match the name exactly.
            if (name.equals(((TextView) row.findViewById(R.id.cate_item)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
