/*
 * Robolectric UI tests for the calendar screen, which drive it by clicks and check what it lists
 * and which days it marks. Notes are saved with chosen creation times. Results are read from the
 * note adapter, from the private scheme map inside CalendarView (the test treats its keys as
 * yyyyMMdd day strings) and from the database. The first test opens the calendar from home, steps
 * back month by month, opens a note, creates one in an empty month and checks the new note's date
 * and the marks. The second removes a note with the long-press trash action. Because notes load
 * off the main thread, assertShows and waitFor loop the main looper with real sleeps until the
 * expected state appears.
 */
package notes.easy.android.mynotes.ui.activities;

import static notes.easy.android.mynotes.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;

import de.greenrobot.event.EventBus;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * The database helper, the event bus with the screens registered on it and the note handed to
     * the editor outlive a test: each test starts and leaves them fresh.
     */
    @Before
    @After
    public void freshState() throws Exception {
        // Both singletons are held in static fields. Setting the fields to null makes the next
        // access build a new database helper and a new event bus, which drops every screen still
        // registered on the old bus.
        for (Field field : List.of(DbHelper.class.getDeclaredField("instance"), EventBus.class.getDeclaredField("defaultInstance"))) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // deliverNote is static, so a note handed to the editor in one test would otherwise still
        // be there in the next.
        MainActivity.deliverNote = null;
    }

    @Test
    public void calendarMarksNoteDaysListsTheChosenDayAndCreatesNotesOnIt() {
        // Frame callbacks stay paused so that animations cannot move the views while they are
        // being clicked.
        ShadowChoreographer.setPaused(true);
        Calendar lastMonth = Calendar.getInstance();
        // Setting day 1 before subtracting a month always lands on day 1 of the previous month,
        // whatever today's day is. Hour 10 keeps the time well inside that day. For example, on
        // the 15th of a month this gives the 1st of the month before, at 10 o'clock.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.HOUR_OF_DAY, 10);
        save("Today", System.currentTimeMillis());
        Note earlier = save("Last month", lastMonth.getTimeInMillis());
        App.userConfig.setShowWelcom(true);

        // idle(500) gives the home screen's start-up work time to run before its calendar button
        // is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle(500);
        main.findViewById(R.id.calendar_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class, next).setup();
        CalendarActivity calendar = controller.get();
        assertShows(calendar, "Today");
        // Both saved days must be marked, and the size check makes sure no other day is marked.
        assertTrue(marks(calendar).containsAll(List.of(day(System.currentTimeMillis()), day(lastMonth.getTimeInMillis()))));
        assertEquals(2, marks(calendar).size());

        // After stepping back one month, the list must show the note dated on day 1 of that month.
        calendar.findViewById(R.id.iv_month_pre).performClick();
        assertShows(calendar, "Last month");
        RecyclerView list = calendar.findViewById(R.id.rvNotesList);
        // Rows are created only after the background load and a layout pass, so the test waits for
        // at least one row before clicking it.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        Intent open = shadowOf(calendar).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), open.getComponent().getClassName());
        // The editor receives its note through the static MainActivity.deliverNote, so the id is
        // checked there and not in the intent.
        assertEquals(earlier.get_id(), MainActivity.deliverNote.get_id());

        // Two months back no note exists, so the empty-state text is shown and the list's scroll
        // view is hidden.
        calendar.findViewById(R.id.iv_month_pre).performClick();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.llNoNotesText).getVisibility());
        assertEquals(View.GONE, calendar.findViewById(R.id.nestedScrollView).getVisibility());
        calendar.findViewById(R.id.createNotesTextView).performClick();
        Intent create = shadowOf(calendar).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), create.getComponent().getClassName());
        // The calendar is paused while the editor runs, so that resume() later acts like returning
        // to it.
        controller.pause();

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, create).setup().get();
        idle(500);
        ((EditText) editor.findViewById(R.id.detail_title)).setText("Planned");
        // Leaving the editor with back stores the titled note, and idle lets that save finish
        // before the database is queried.
        editor.onBackPressed();
        idle(500);
        Note planned = DbHelper.getInstance().getNotesActive().stream()
                .filter(n -> "Planned".equals(n.getTitle())).findFirst().get();
        // lastMonth now points at day 1 of the empty month two months back, and the new note must
        // be dated on that day.
        lastMonth.add(Calendar.MONTH, -1);
        assertEquals(day(lastMonth.getTimeInMillis()), day(planned.getCreation()));

        // On resume the calendar reloads, so it lists the new note and marks three days in total.
        controller.resume();
        assertShows(calendar, "Planned");
        assertEquals(3, marks(calendar).size());
    }

    @Test
    public void longPressTrashRemovesTheNoteFromTheDayAndItsMark() {
        ShadowChoreographer.setPaused(true);
        Note note = save("Today", System.currentTimeMillis());
        // Built without an intent, the calendar opens on the current month, where today's note is
        // listed.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertShows(calendar, "Today");
        RecyclerView list = calendar.findViewById(R.id.rvNotesList);
        assertTrue(waitFor(() -> list.getChildCount() > 0));

        // A true result means the long press was handled, which opens the row's popup menu.
        assertTrue(list.getChildAt(0).performLongClick());
        // The popup's ListView sits somewhere inside its content view, so find searches the view
        // tree for it.
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getCount(); i++) {
            // Items are matched by menu id, not by position, and only the trash item is clicked.
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.pop_trash) {
                menu.performItemClick(null, i, i);
            }
        }
        // The trash action asks for confirmation, and the ok button of that dialog carries out the
        // move.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).isTrashed());
        // The marks are cleared only after the notes reload in the background, so the test waits
        // for the map to empty.
        assertTrue(waitFor(() -> marks(calendar).isEmpty()));
        // assertShows with no titles expects an empty list.
        assertShows(calendar);
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.llNoNotesText).getVisibility());
    }

    /**
     * Searches depth first and returns the first ListView found, or null when there is none. Once
     * a view is itself a ListView, its children are not searched.
     */
    private static ListView find(View view) {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return (ListView) found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    /**
     * Creation and last-modification times are both set to the given time, so the note falls on
     * that calendar day. updateNote returns the stored note, which tests use for its id.
     */
    private static Note save(String title, long modified) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        note.setCreation(modified);
        note.setLastModification(modified);
        return DbHelper.getInstance().updateNote(note, false);
    }

    private static String day(long millis) {
        // Formats the time in the default time zone as eight digits: year, then month, then day.
        // Locale.US fixes the digits, so these strings can be compared with the calendar's keys.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(millis);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> marks(CalendarActivity calendar) {
        try {
            Field schemes = CalendarView.class.getDeclaredField("mSchemes");
            schemes.setAccessible(true);
            return ((Map<String, ?>) schemes.get(calendar.findViewById(R.id.calendarView))).keySet();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void assertShows(CalendarActivity calendar, String... titles) {
        // The result of waiting is ignored. The assertion then fails with the full lists when the
        // expected titles never appeared in that order.
        waitFor(() -> List.of(titles).equals(shown(calendar)));
        assertEquals(List.of(titles), shown(calendar));
    }

    /**
     * Returns the titles in adapter order, or an empty list while no adapter is set yet.
     */
    private static List<String> shown(CalendarActivity calendar) {
        RecyclerView list = calendar.findViewById(R.id.rvNotesList);
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            shown.add(adapter.getItem(i).getTitle());
        }
        return shown;
    }

    /** The notes load off the main thread: runs the main looper for up to five seconds until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition) {
        // Each round runs the main looper for 100 ms of clock time and then sleeps 50 ms of real
        // time, so the background load can post its result. After 100 rounds the loop gives up and
        // the final check decides.
        for (int waited = 0; waited < 100 && !condition.getAsBoolean(); waited++) {
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return condition.getAsBoolean();
    }
}
