/*
 * Drives the note lock flows through real activities under Robolectric. Each test seeds the app
 * config and the database, builds screens, then presses keypad keys, draws on the pattern grid or
 * taps dialog views, and checks the stored password, the note rows and which screen was started. A
 * locked note carries its own password: a PIN in its latitude field and a pattern in its pattern
 * field. Because save copies the PIN from config, setPin must run before any locked note is saved.
 * Dialogs are reached as the latest one ShadowDialog saw, so each step reads it right after the
 * tap that opened it.
 */
package notes.easy.android.mynotes.view.setpw;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static notes.easy.android.mynotes.TestScreens.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.LockActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.fragments.DetailFragment;
import notes.easy.android.mynotes.view.lock.LockPatternView;

/** Notes locked with the app password (PIN or pattern), opened with it, recovered and cleared. */
@RunWith(RobolectricTestRunner.class)
public class LocksTest {
    /**
     * Every controller built through open, including those made by edit and openLocked, so
     * tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        ShadowChoreographer.setPaused(true);
        App.userConfig.setShowWelcom(true);
        // An editor closed in an earlier test leaves this static set: the home screen would offer a rating.
        DetailFragment.meetBillingRule = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aPinSetFromTheEditorLocksTheNoteWhichOpensOnlyWithThatPin() {
        Note note = save("diary", false);
        lockInEditor(note);
        Dialog setup = ShadowDialog.getLatestDialog();
        // The setup dialog starts on the pattern panel; this link switches it to the PIN panel of
        // the same dialog.
        tap(setup, R.id.setPatternPwdLayout, R.id.change_to_pin_pwd_tv);
        View pin = setup.findViewById(R.id.pinSetPwdLayout);
        // '<' is the delete key, so 1, 2, 3, delete, 4, 5 leaves 1245, the same PIN the confirming
        // entry types next.
        type(pin, "123<45");
        tap(setup, R.id.pinSetPwdLayout, R.id.pin_pwd_confirm);
        type(pin, "1245");
        tap(setup, R.id.pinSetPwdLayout, R.id.pin_pwd_confirm);
        // The security question is the last step of the setup dialog, so the config and note
        // checks come after it.
        answerQuestion(setup, "Rex");
        assertEquals("1245", App.userConfig.getPwdCode());
        Note locked = DbHelper.getInstance().getNote(note.get_id());
        assertTrue(locked.isLocked());
        // The locked note keeps the PIN it was locked with in its latitude field, the same value
        // save copies from config.
        assertEquals("1245", locked.getLatitude());

        MainActivity home = openLocked("diary");
        View unlock = ShadowDialog.getLatestDialog().findViewById(R.id.pinSetPwdLayout);
        // A wrong PIN shows the error text on the unlock panel and starts no editor.
        type(unlock, "1111");
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.pin_pwd_error_tv).getVisibility());
        assertNotOpened(home);
        // assertNotOpened has already drained the started-activity queue, so assertOpened sees
        // only what starts after the right PIN.
        type(unlock, "1245");
        assertOpened(home);
    }

    @Test
    public void aPatternSetFromTheEditorLocksTheNoteWhichOpensOnlyWithThatPattern() {
        Note note = save("diary", false);
        lockInEditor(note);
        Dialog setup = ShadowDialog.getLatestDialog();
        View pattern = setup.findViewById(R.id.setPatternPwdLayout);
        // Cells 0, 1, 2, 5 are the top row and then the middle of the right column; draw puts cell
        // 5 at (750, 450).
        draw(pattern, R.id.pattern_pwd_view, 0, 1, 2, 5);
        tap(setup, R.id.setPatternPwdLayout, R.id.pattern_pwd_confirm);
        // The confirming draw goes to the panel's second grid, pattern_pwd_view2, not the first
        // one.
        draw(pattern, R.id.pattern_pwd_view2, 0, 1, 2, 5);
        tap(setup, R.id.setPatternPwdLayout, R.id.pattern_pwd_confirm);
        answerQuestion(setup, "Rex");
        // The pattern is stored as the drawn cell indexes in order, written as "[0,1,2,5]", both
        // in config and on the note.
        assertEquals("[0,1,2,5]", App.userConfig.getPatternPassword());
        assertEquals("[0,1,2,5]", DbHelper.getInstance().getNote(note.get_id()).getPattern());

        MainActivity home = openLocked("diary");
        View unlock = ShadowDialog.getLatestDialog().findViewById(R.id.setPatternPwdLayout);
        // 0, 3, 6, 7 runs down the left column and then one cell right, so it does not match the
        // stored pattern.
        draw(unlock, R.id.pattern_pwd_view, 0, 3, 6, 7);
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.pattern_pwd_error_tv).getVisibility());
        assertNotOpened(home);
        draw(unlock, R.id.pattern_pwd_view, 0, 1, 2, 5);
        assertOpened(home);
    }

    /** A forgotten PIN comes back after the right answer to the security question, and only then. */
    @Test
    public void theSecurityQuestionGivesBackAForgottenPin() {
        setPin("1234", "Rex");
        save("diary", true);
        MainActivity home = openLocked("diary");
        Dialog unlock = ShadowDialog.getLatestDialog();
        // The forgot link turns the same unlock dialog to its question panel.
        tap(unlock, R.id.pinSetPwdLayout, R.id.pin_pwd_forget_tv);
        View question = unlock.findViewById(R.id.questionLayout);
        ((EditText) question.findViewById(R.id.question_edt)).setText("Max");
        // 'Max' is not the answer setPin stored, so the question panel shows its error and stays
        // open.
        tap(unlock, R.id.questionLayout, R.id.question_confirm);
        assertEquals(View.VISIBLE, question.findViewById(R.id.pwd_question_error_tv).getVisibility());

        answerQuestion(unlock, "Rex");
        // After the right answer the PIN panel comes back with its keypad hidden.
        View pin = unlock.findViewById(R.id.pinSetPwdLayout);
        assertEquals(View.VISIBLE, pin.getVisibility());
        assertEquals(View.INVISIBLE, pin.findViewById(R.id.pwd_keyboard).getVisibility());
        // Confirming there closes the dialog but starts no editor, so the note stays shut.
        tap(unlock, R.id.pinSetPwdLayout, R.id.pin_pwd_confirm);
        assertFalse(unlock.isShowing());
        assertNotOpened(home);
    }

    @Test
    public void clearingThePasswordInTheLockScreenUnlocksEveryNote() {
        App.userConfig.setHasBuyed(true);
        setPin("1234", "Rex");
        Note one = save("one", true);
        Note two = save("two", true);
        LockActivity lock = open(LockActivity.class, null).get();
        lock.findViewById(R.id.clear_lock_layout).performClick();
        idle(100);
        // The clear action first asks for the current PIN, typed on the change-PIN panel of the
        // newest dialog.
        type(ShadowDialog.getLatestDialog().findViewById(R.id.changePinPwdLayout), "1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.unlock_tv).performClick();
        idle(100);

        // Clearing empties the PIN, turns the set-ok flag off and unlocks both notes, dropping the
        // PIN kept in their latitude.
        assertEquals("", App.userConfig.getPwdCode());
        assertFalse(App.userConfig.getPinpwdSetOk());
        assertFalse(DbHelper.getInstance().getNote(one.get_id()).isLocked());
        assertFalse(DbHelper.getInstance().getNote(two.get_id()).isLocked());
        assertNull(DbHelper.getInstance().getNote(two.get_id()).getLatitude());
    }

    /** Without VIP the one free lock is taken: locking a second note in the editor offers VIP only. */
    @Test
    public void aSecondLockForAnUnpaidUserOpensTheVipPage() {
        setPin("1234", "Rex");
        save("first", true);
        Note second = save("second", false);
        EditActivity editor = edit(second);
        editor.findViewById(R.id.lock_action).performClick();
        idle(100);
        // The upgrade button is tapped here, not the try button that lockInEditor uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_update_btn).performClick();
        idle(100);
        Intent vip = shadowOf(editor).getNextStartedActivity();
        assertNotNull(vip);
        assertEquals("lock", vip.getStringExtra("reason"));
        assertFalse(DbHelper.getInstance().getNote(second.get_id()).isLocked());
    }

    /** With the fingerprint switch on, a recognised finger opens the note through the stand-in. */
    @Test
    public void aRecognisedFingerprintOpensALockedNote() {
        // Robolectric's fingerprint shadow is set up with hardware present and one enrolled print
        // before the unlock dialog is built.
        ShadowFingerprintManager sensor = Shadow.extract(App.app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        App.userConfig.setEnableFingerprintSwitch(true);
        setPin("1234", "Rex");
        save("diary", true);
        MainActivity home = openLocked("diary");
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.pin_pwd_fingerprint_img).getVisibility());
        // The shadow reports success to the callback the dialog registered; no PIN is typed.
        sensor.authenticationSucceeds();
        idle(100);
        assertOpened(home);
    }

    // ---- helpers

    private static Note save(String title, boolean locked) {
        // Saves through DbHelper and returns what updateNote gives back, whose id the tests later
        // read. A locked note copies the current config PIN into its latitude, so call setPin
        // first.
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        note.setLocked(locked);
        if (locked) {
            note.setLatitude(App.userConfig.getPwdCode());
        }
        return DbHelper.getInstance().updateNote(note, true);
    }

    private static void setPin(String pin, String answer) {
        // Puts the config in the state the setup dialog leaves: a PIN, the set-ok flag and an
        // answer to question 0, which answerQuestion and the forgot path check.
        App.userConfig.setPinpwdSetOk(true);
        App.userConfig.setPwdCode(pin);
        App.userConfig.setPwdQuestionPosition(0);
        App.userConfig.setPwdQuestionContent(answer);
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup creates, starts and resumes the activity; the controller is kept for tearDown, and
        // 500 of idling follows before it is returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle(500);
        return screen;
    }

    private EditActivity edit(Note note) {
        // The note is handed over through the static MainActivity.deliverNote, which must be set
        // before the editor is built.
        MainActivity.deliverNote = note;
        return open(EditActivity.class, new Intent(App.app, EditActivity.class)).get();
    }

    /** The editor's lock button with no password yet: the free try leads to setting one; then back to the list. */
    private void lockInEditor(Note note) {
        EditActivity editor = edit(note);
        editor.findViewById(R.id.lock_action).performClick();
        idle(100);
        // The try button leads to the password setup dialog, which callers then read as the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_try_it_btn).performClick();
        idle(100);
    }

    private static void answerQuestion(Dialog dialog, String answer) {
        ((EditText) dialog.findViewById(R.id.questionLayout).findViewById(R.id.question_edt)).setText(answer);
        tap(dialog, R.id.questionLayout, R.id.question_confirm);
    }

    /** Starts the home screen and taps the card of that locked note, which asks for the password. */
    private MainActivity openLocked(String title) {
        MainActivity home = open(MainActivity.class, new Intent()).get();
        RecyclerView list = home.findViewById(R.id.list);
        // The list can fill after the activity starts. This polls up to 100 rounds of idle(100)
        // plus a 50 ms sleep, about 5 s of sleep in all, until the adapter has rows; if it never
        // fills, no card is found below.
        for (int waited = 0; waited < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); waited++) {
            idle(100);
            sleep(50);
        }
        // Lays the list out so its cards exist as children; only laid-out cards are searched.
        layout(home);
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Children are in screen order, so each card is matched to its note through its
            // adapter position.
            if (title.equals(adapter.getItem(list.getChildAdapterPosition(card)).getTitle())) {
                card.performClick();
                idle(100);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                return home;
            }
        }
        // Reached when no laid-out card has that title.
        throw new AssertionError("no card " + title);
    }

    /** The editor was started (the home screen may also have opened an offer on its own). */
    private static void assertOpened(MainActivity home) {
        assertTrue(startedEditor(home));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void assertNotOpened(MainActivity home) {
        // Drains the queue as well, so a later assertOpened sees only starts made after this
        // point.
        assertFalse(startedEditor(home));
    }

    private static boolean startedEditor(MainActivity home) {
        boolean editor = false;
        // Reads started intents until the queue is empty, so another start before or after the
        // editor does not hide it; each call consumes all it read.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            editor |= EditActivity.class.getName().equals(started.getComponent().getClassName());
        }
        return editor;
    }

    private static void tap(Dialog dialog, int panel, int view) {
        // The view is looked up inside the given panel only, then 100 of idling follows.
        dialog.findViewById(panel).findViewById(view).performClick();
        idle(100);
    }

    /** Presses the digits on the panel's own keypad; '<' is its delete key. */
    private static void type(View panel, String digits) {
        // Keys are looked up inside this panel, so the same keyboard ids on other panels are not
        // hit; idling happens once, after the last key.
        for (char digit : digits.toCharArray()) {
            View key = panel.findViewById(keyId(digit));
            key.performClick();
        }
        idle(600);
    }

    private static int keyId(char digit) {
        // '<' maps to delete, and '0' to '9' index the array by digit - '0', so '4' gives keys[4].
        // Any other character falls outside 0 to 9 and throws ArrayIndexOutOfBoundsException.
        if (digit == '<') {
            return R.id.keyboard_del;
        }
        int[] keys = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
                R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};
        return keys[digit - '0'];
    }

    /** Draws through the cells (0-8, row by row) of the panel's 3x3 grid with one finger. */
    private static void draw(View panel, int gridId, int... cells) {
        LockPatternView grid = panel.findViewById(gridId);
        // Measures and lays the grid out at a fixed 900 by 900 so the cell centres computed below
        // hold, whatever size the dialog gave it.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Cells are 300 wide, so a centre is 150 + 300 × column and 150 + 300 × row: cell 5 is
            // column 2, row 1, giving (750, 450).
            x = 150 + 300 * (cells[i] % 3);
            y = 150 + 300 * (cells[i] / 3);
            // The first cell is the down touch and the rest are moves; every event shares the time
            // t.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last point ends the stroke; with no cells given, x and y stay 0 and only
        // an up event is sent.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }
}
