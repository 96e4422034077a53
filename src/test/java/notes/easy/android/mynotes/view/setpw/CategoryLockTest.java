/*
 * Checks the PIN lock flows of several real screens under Robolectric. Each test starts from
 * setUp's reset database and PIN 1234 and opens screens through open, so tearDown can destroy
 * them. It then presses keypad buttons, waits for background work with waitFor and reads the
 * outcome back from DbHelper, App.userConfig or the intents a screen started.
 */
package notes.easy.android.mynotes.view.setpw;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.CalendarActivity;
import notes.easy.android.mynotes.ui.activities.CategorySettingActivity;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.LockActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.fragments.DetailFragment;
import notes.easy.android.mynotes.ui.fragments.DialogLockFragment;

/** Category locks, the Pixel 6 lock dialog (DialogLockFragment), locks in the calendar and changing the PIN. */
@RunWith(RobolectricTestRunner.class)
public class CategoryLockTest {
    /**
     * Every screen opened through open, kept so tearDown can take each one down after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset database, so the rows and tabs found by name are the ones
        // the test stored.
        FreshDatabase.reset();
        // Pauses the Robolectric choreographer's frame callbacks, keeping frame timing under the
        // test's control.
        ShadowChoreographer.setPaused(true);
        App.userConfig.setShowWelcom(true);
        // An editor closed in an earlier test leaves this static set: the home screen would offer a rating.
        DetailFragment.meetBillingRule = false;
        // A PIN of 1234 counts as already set, so lock dialogs ask for it; the Pixel 6 test clears
        // both values to go through first-time setup.
        App.userConfig.setPinpwdSetOk(true);
        App.userConfig.setPwdCode("1234");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Pausing, stopping and destroying each screen keeps activities from one test out of
            // the next.
            screen.pause().stop().destroy();
        }
    }

    /** The lock button of a category row locks it and its notes; its home tab then shows them only after the PIN. */
    @Test
    public void aCategoryLockedInTheCategoryScreenShowsItsNotesOnlyAfterThePin() {
        // VIP is needed to lock a category; the unpaid test shows what happens without it.
        App.userConfig.setHasBuyed(true);
        Category diary = DbHelper.getInstance().updateCategory(new Category(System.currentTimeMillis(), "Diary", "1", "-8268550"));
        Note note = save("secret", false);
        note.setCategory(diary);
        DbHelper.getInstance().updateNote(note, false);
        ActivityController<CategorySettingActivity> settings = open(CategorySettingActivity.class, null);
        row(settings.get(), "Diary").findViewById(R.id.lock_cate).performClick();
        idle(100);
        // Locking an unlocked category asks for the PIN on the change-PIN panel, and the right PIN
        // confirms the lock.
        type(ShadowDialog.getLatestDialog().findViewById(R.id.changePinPwdLayout), "1234");
        // The lock is written by background work, so the note is polled instead of read at once.
        assertTrue(waitFor(() -> DbHelper.getInstance().getNote(note.get_id()).isLocked()));
        assertEquals(1, DbHelper.getInstance().getCategory(diary.getId()).getLocked());
        // The category screen is paused and stopped so the home screen opened next is the one in
        // front.
        settings.pause().stop();

        ActivityController<MainActivity> homeScreen = open(MainActivity.class, new Intent());
        MainActivity home = homeScreen.get();
        // Picking the category's tab puts the lock cover over its notes.
        tab(home, "Diary");
        View cover = home.findViewById(R.id.lock_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        home.findViewById(R.id.unlock_cate).performClick();
        idle(100);
        View pin = ShadowDialog.getLatestDialog().findViewById(R.id.pinSetPwdLayout);
        // A wrong PIN leaves the cover up; only 1234 hides it.
        type(pin, "1111");
        assertEquals(View.VISIBLE, cover.getVisibility());
        type(pin, "1234");
        assertEquals(View.GONE, cover.getVisibility());
        RecyclerView list = home.findViewById(R.id.list);
        // Laying out the home screen gives the list child views to tap.
        layout(home);
        list.getChildAt(0).performClick();
        idle(100);
        assertTrue(startedEditor(home));

        // Leaving the home screen locks the category again.
        homeScreen.pause().resume();
        // The half-second idle lets the relock finish before the cover is checked.
        idle(500);
        assertEquals(View.VISIBLE, cover.getVisibility());
    }

    /** The lock button of a locked category unlocks it and its notes after the PIN. */
    @Test
    public void aLockedCategoryIsUnlockedFromItsRowWithThePin() {
        App.userConfig.setHasBuyed(true);
        Category diary = new Category(System.currentTimeMillis(), "Diary", "1", "-8268550");
        diary.setLocked(1);
        Note note = save("secret", true);
        note.setCategory(DbHelper.getInstance().updateCategory(diary));
        DbHelper.getInstance().updateNote(note, false);
        CategorySettingActivity settings = open(CategorySettingActivity.class, null).get();
        row(settings, "Diary").findViewById(R.id.lock_cate).performClick();
        idle(100);
        // For a locked category the dialog shows the PIN-entry panel instead of the change-PIN
        // panel.
        type(ShadowDialog.getLatestDialog().findViewById(R.id.pinSetPwdLayout), "1234");
        assertTrue(waitFor(() -> !DbHelper.getInstance().getNote(note.get_id()).isLocked()));
        assertEquals(0, DbHelper.getInstance().getCategory(diary.getId()).getLocked());
    }

    /** Without VIP the category's lock button opens the VIP page and locks nothing. */
    @Test
    public void anUnpaidUserLockingACategoryGetsTheVipPage() {
        DbHelper.getInstance().updateCategory(new Category(System.currentTimeMillis(), "Diary", "1", "-8268550"));
        CategorySettingActivity settings = open(CategorySettingActivity.class, null).get();
        row(settings, "Diary").findViewById(R.id.lock_cate).performClick();
        idle(100);
        // The VIP page is told why it opened through the reason extra.
        assertEquals("cate_lock", shadowOf(settings).getNextStartedActivity().getStringExtra("reason"));
        // Diary is the only category in the reset database, so index 0 reads back its lock flag,
        // which must still be 0.
        assertEquals(0, DbHelper.getInstance().getCategories().get(0).getLocked());
    }

    /** On a Pixel 6 DialogLockFragment sets the PIN in the editor and asks for it on the home list. */
    @Test
    public void onAPixel6TheLockDialogFragmentSetsThePinAndOpensTheLockedNote() {
        ShadowBuild.setModel("Pixel 6");
        // With no PIN set, the editor's lock button leads through first-time setup instead of a
        // PIN prompt.
        App.userConfig.setPinpwdSetOk(false);
        App.userConfig.setPwdCode("");
        Note note = save("diary", false);
        // The editor takes the note to show from this static field, the same one the calendar test
        // checks after its PIN.
        MainActivity.deliverNote = note;
        EditActivity editor = open(EditActivity.class, new Intent(App.app, EditActivity.class)).get();
        editor.findViewById(R.id.lock_action).performClick();
        idle(100);
        // The try-it button of the offer dialog starts lock setup in the DialogLockFragment.
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_try_it_btn).performClick();
        idle(100);
        View setup = lockDialog(editor);
        // Setup starts on the pattern panel; this link switches it to PIN entry.
        setup.findViewById(R.id.setPatternPwdLayout).findViewById(R.id.change_to_pin_pwd_tv).performClick();
        View pin = setup.findViewById(R.id.pinSetPwdLayout);
        // The PIN is typed and confirmed twice, once to enter it and once to repeat it.
        for (int i = 0; i < 2; i++) {
            type(pin, "1234");
            pin.findViewById(R.id.pin_pwd_confirm).performClick();
            idle(100);
        }
        ((EditText) setup.findViewById(R.id.question_edt)).setText("Rex");
        // Answering the security question finishes setup, which must store the PIN and lock the
        // note.
        setup.findViewById(R.id.question_confirm).performClick();
        idle(500);
        assertEquals("1234", App.userConfig.getPwdCode());
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).isLocked());

        MainActivity home = open(MainActivity.class, new Intent()).get();
        RecyclerView list = home.findViewById(R.id.list);
        // The home list fills in the background, so the test waits for at least one item before
        // laying it out.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        layout(home);
        list.getChildAt(0).performClick();
        idle(100);
        pin = lockDialog(home).findViewById(R.id.pinSetPwdLayout);
        // A wrong PIN starts nothing; the right one opens the editor and must dismiss the
        // fragment, so its tag is gone afterwards.
        type(pin, "1111");
        assertFalse(startedEditor(home));
        type(pin, "1234");
        assertTrue(startedEditor(home));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("322"));
    }

    /** A locked note of the day tapped in the calendar opens in the editor after the PIN. */
    @Test
    public void aLockedNoteTappedInTheCalendarOpensAfterThePin() {
        Note note = save("diary", true);
        CalendarActivity calendar = open(CalendarActivity.class, null).get();
        RecyclerView list = calendar.findViewById(R.id.rvNotesList);
        // The calendar's list must show the saved note before it can be tapped.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        idle(100);
        View pin = ShadowDialog.getLatestDialog().findViewById(R.id.pinSetPwdLayout);
        type(pin, "1111");
        assertFalse(startedEditor(calendar));
        type(pin, "1234");
        assertTrue(startedEditor(calendar));
        // The editor is handed the tapped note through MainActivity.deliverNote.
        assertEquals(note.get_id(), MainActivity.deliverNote.get_id());
    }

    /** The calendar's long-press menu locks a note (the one free try) and unlocks it with the PIN. */
    @Test
    public void theCalendarsLongPressMenuLocksANoteAndUnlocksItWithThePin() {
        Note note = save("diary", false);
        CalendarActivity calendar = open(CalendarActivity.class, null).get();
        RecyclerView list = calendar.findViewById(R.id.rvNotesList);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        menuItem(list.getChildAt(0), R.id.pop_lock);
        // Locking from the menu first offers the free try; accepting it must lock the note without
        // any PIN being typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_try_it_btn).performClick();
        idle(100);
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).isLocked());

        menuItem(list.getChildAt(0), R.id.pop_unlock);
        // Unlocking asks for the PIN, and the note stays locked until 1234 is typed.
        View pin = ShadowDialog.getLatestDialog().findViewById(R.id.pinSetPwdLayout);
        type(pin, "1111");
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).isLocked());
        type(pin, "1234");
        assertFalse(DbHelper.getInstance().getNote(note.get_id()).isLocked());
    }

    /** The lock screen changes the password: the old PIN first, then a new one and the question. */
    @Test
    public void theLockScreenChangesThePinAfterTheOldOne() {
        App.userConfig.setHasBuyed(true);
        LockActivity lock = open(LockActivity.class, null).get();
        // The change-password entry opens one dialog holding the old-PIN panel, the new-password
        // panels and the question.
        lock.findViewById(R.id.set_password_layout).performClick();
        idle(100);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.questionLayout).getRootView();
        // The old PIN must be typed before a new one is taken.
        type(dialog.findViewById(R.id.changePinPwdLayout), "1234");
        // Switches the new-password entry from pattern to PIN.
        dialog.findViewById(R.id.change_to_pin_pwd_tv).performClick();
        View pin = dialog.findViewById(R.id.pinSetPwdLayout);
        for (int i = 0; i < 2; i++) {
            // 5678 is typed and confirmed twice, as in first-time setup.
            type(pin, "5678");
            pin.findViewById(R.id.pin_pwd_confirm).performClick();
            idle(100);
        }
        ((EditText) dialog.findViewById(R.id.question_edt)).setText("Rex");
        dialog.findViewById(R.id.question_confirm).performClick();
        idle(500);
        assertEquals("5678", App.userConfig.getPwdCode());
        assertEquals("Rex", App.userConfig.getPwdQuestionContent());
    }

    // ---- helpers

    private static Note save(String title, boolean locked) {
        // Builds and stores a note titled as given; a locked note also gets the current PIN set as
        // its latitude, and the stored note returned carries the id the tests look up.
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        note.setLocked(locked);
        if (locked) {
            note.setLatitude(App.userConfig.getPwdCode());
        }
        return DbHelper.getInstance().updateNote(note, true);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; the screen is recorded for
        // tearDown, and the idle lets work posted during start run.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle(500);
        return screen;
    }

    private static View row(CategorySettingActivity settings, String name) {
        // Only laid-out rows are children of the RecyclerView, so the screen is laid out first; a
        // name with no row fails the test with an AssertionError.
        layout(settings);
        RecyclerView list = settings.findViewById(R.id.category_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.cate_item)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void tab(MainActivity home, String name) {
        RecyclerView tabs = home.findViewById(R.id.tag_recycler);
        // Tabs load in the background, so the search is retried inside waitFor with a layout on
        // each pass; clicking the first tab whose text matches ends the wait.
        assertTrue(waitFor(() -> {
            layout(home);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                TextView tab = tabs.getChildAt(i).findViewById(R.id.item_btn);
                if (name.contentEquals(tab.getText())) {
                    tab.performClick();
                    return true;
                }
            }
            return false;
        }));
        idle(500);
    }

    /** Long presses the card and picks that item of its popup menu. */
    private static void menuItem(View card, int item) {
        assertTrue(card.performLongClick());
        idle(100);
        // The popup's content view is searched for its ListView, and the item whose id matches is
        // clicked by position; if none matches, nothing is clicked and the caller's checks fail.
        ListView menu = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == item) {
                menu.performItemClick(null, i, i);
            }
        }
        idle(100);
    }

    private static ListView list(View view) {
        // Depth-first search: the loop runs only for a ViewGroup that is not itself a ListView and
        // returns the first ListView found under a child. A ListView argument skips the loop and
        // is returned, and a tree without one gives null.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return (ListView) found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    /** The showing DialogLockFragment's view. */
    private static View lockDialog(androidx.fragment.app.FragmentActivity screen) {
        // The lock dialog fragment is looked up under tag 322; if it is absent, the next line
        // fails the test with a NullPointerException.
        DialogLockFragment lock = (DialogLockFragment) screen.getSupportFragmentManager().findFragmentByTag("322");
        assertTrue(lock.getDialog().isShowing());
        return lock.getView();
    }

    private static boolean startedEditor(Activity screen) {
        boolean editor = false;
        // getNextStartedActivity removes each intent it returns, so the loop drains them all; a
        // later call sees only screens started since, which keeps a wrong PIN and then the right
        // one apart.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            editor |= EditActivity.class.getName().equals(started.getComponent().getClassName());
        }
        return editor;
    }

    /** Presses the digits on the panel's own keypad. */
    private static void type(View panel, String digits) {
        int[] keys = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
                R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};
        for (char digit : digits.toCharArray()) {
            // Each digit picks its key by its offset from '0', so '7' presses keys[7]; only the
            // digits 0 to 9 are valid input.
            panel.findViewById(keys[digit - '0']).performClick();
        }
        // The wait lets the panel act on the typed code before the caller checks the result.
        idle(600);
    }

    /** Work runs on executors: runs the main looper for up to five seconds until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition) {
        // Each of up to 100 rounds runs the looper and sleeps 50 ms so executor threads can
        // finish; the final call reports whether the condition holds, and the callers assert it.
        for (int waited = 0; waited < 100 && !condition.getAsBoolean(); waited++) {
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so the helper needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return condition.getAsBoolean();
    }
}
