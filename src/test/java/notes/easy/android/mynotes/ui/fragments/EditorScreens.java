/*
 * Builds the home and editor screens a test walks through, with helpers to reach the editor's
 * tools, dialogs and texts. A test creates one instance, which resets the database and keeps
 * frames running. It then saves notes with save, opens home with home(title), taps a card with
 * openFromHome and returns with backHome, in that order, because openFromHome and backHome use the
 * home and editor controllers the earlier calls set. Each controller it starts goes into screens,
 * so close can pause, stop and destroy them all. waitFor gives a condition up to 150 tries and
 * fails with the name of what never came.
 */
package notes.easy.android.mynotes.ui.fragments;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static notes.easy.android.mynotes.TestScreens.sleep;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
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

/** Test support: home and the editor as a user reaches them, and the editor's tools and panels. */
final class EditorScreens {
    /**
     * Every controller that home and openFromHome build, in start order; close tears each one
     * down.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set by home; openFromHome and backHome read it, so home must be called first.
     */
    ActivityController<MainActivity> home;
    /**
     * Null until openFromHome sets it, so backHome must come after openFromHome.
     */
    ActivityController<EditActivity> editor;

    /** Each test starts on its own database. */
    EditorScreens() throws Exception {
        FreshDatabase.reset();
        // Frames run as they are posted: with paused frames, the layout the editor requests while
        // it shows the note holds back what it posts next (the note's styles) for good.
        ShadowChoreographer.setPaused(false);
        // Set before any screen is built, so home starts with the flag already on.
        App.userConfig.setShowWelcom(true);
    }

    /**
     * Saves a new note with this title and content through DbHelper and returns whatever
     * updateNote returns.
     */
    static Note save(String title, String content) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        return DbHelper.getInstance().updateNote(note, true);
    }

    MainActivity home(String title) {
        // setup takes the activity through create, start and resume. The card may be laid out
        // later than that, so waitFor polls findCard until a card with the title shows.
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        screens.add(home);
        waitFor(() -> findCard(title) != null, "card " + title);
        return home.get();
    }

    /** Taps the note's card on home and opens the editor the tap starts. */
    DetailFragment openFromHome(String title) {
        // Lays home out so the card findCard returns can take a click.
        layout(home.get());
        findCard(title).performClick();
        idle(100);
        // The tap only records the editor's intent. The intent is read from the shadow and used to
        // build the editor, after home is paused and stopped as it would be when covered.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop();
        editor = Robolectric.buildActivity(EditActivity.class, started).setup();
        screens.add(editor);
        // Lets the editor's posted work run before its views are laid out. The fragment is then
        // looked up by tag, and the result is null if no fragment has that tag.
        idle(600);
        layout(editor.get());
        return (DetailFragment) editor.get().getSupportFragmentManager().findFragmentByTag("fragment_detail");
    }

    /** Back from the editor (it saves) to home. */
    void backHome() {
        // Back saves and finishes the editor; the assertion fails if the editor is not finishing.
        editor.get().onBackPressed();
        idle(500);
        assertTrue(editor.get().isFinishing());
        editor.pause().stop();
        // Home is restarted and resumed as it is when the editor on top finishes. Its list may
        // reload later, so waitFor polls homeShowsSavedNotes.
        home.restart().resume();
        idle(500);
        waitFor(this::homeShowsSavedNotes, "home list reloaded");
    }

    /**
     * Is true once home's adapter exists and every note it shows has the same last modification as
     * its row in the database. A shown note missing from the database is skipped. Example: after
     * an edit, the database holds a newer time than a stale list, so this stays false until the
     * list reloads.
     */
    private boolean homeShowsSavedNotes() {
        NoteAdapter adapter = (NoteAdapter) ((RecyclerView) home.get().findViewById(R.id.list)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Note shown = adapter.getItem(i);
            Note saved = DbHelper.getInstance().getNote(shown.get_id());
            if (saved != null && !java.util.Objects.equals(saved.getLastModification(), shown.getLastModification())) {
                return false;
            }
        }
        // With no adapter yet the loop runs zero times, and this still gives false.
        return adapter != null;
    }

    /**
     * Returns the laid-out card whose adapter item has this title, or null if there is none. Only
     * the list's current children are searched, so a note scrolled out of view is not found.
     */
    View findCard(String title) {
        idle(100);
        sleep(20);
        RecyclerView list = home.get().findViewById(R.id.list);
        layout(home.get());
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // A child with no adapter position gives a negative value and is skipped.
            int position = list.getChildAdapterPosition(card);
            if (position >= 0 && title.equals(adapter.getItem(position).getTitle())) {
                return card;
            }
        }
        return null;
    }

    /** An item of the page's list in a dialog of pages (background or emoji), laid out to be tapped. */
    static View pageItem(androidx.fragment.app.DialogFragment dialog, int page, int item) {
        // Switches the pager to the page and lays the dialog's window out. It then takes that
        // page's fragment from the adapter and scrolls the fragment's list to the item.
        androidx.viewpager.widget.ViewPager pager = dialog.getView().findViewById(R.id.color_viewpager);
        pager.setCurrentItem(page);
        idle(100);
        layout(dialog.getDialog().getWindow().getDecorView());
        androidx.fragment.app.Fragment fragment = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        RecyclerView list = fragment.getView().findViewById(R.id.recommend_color_recycler);
        list.scrollToPosition(item);
        layout(dialog.getDialog().getWindow().getDecorView());
        // The second layout after the scroll lets findViewHolderForAdapterPosition find the item's
        // holder.
        return list.findViewHolderForAdapterPosition(item).itemView;
    }

    static void tool(DetailFragment detail, int id) {
        // The id is boxed to an Integer, and findViewWithTag compares tags with equals, so it
        // matches a view tagged with the same Integer value.
        detail.mBottomBar.findViewWithTag(id).performClick();
        idle(100);
    }

    /** The content of the newest dialog (a bubble of the editor). */
    static ViewGroup bubble() {
        // The first child of the latest dialog's content frame is the root of what that dialog
        // shows.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    /** The view showing exactly that text under the root. */
    static TextView text(View root, String text) {
        // Searches depth first from root, children in order, and returns the first TextView whose
        // characters equal the text, or null. contentEquals compares only the characters, so
        // styled text with the same characters matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier condition, String what) {
        // The condition is checked before each pause, so one that is already true returns without
        // idling. Between tries there is idle(100) and sleep(50), for at most 150 tries.
        for (int waited = 0; waited < 150; waited++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(100);
            sleep(50);
        }
        throw new AssertionError("no " + what);
    }

    void close() {
        // Tears down in start order; each controller must still be resumed for pause to apply.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }
}
