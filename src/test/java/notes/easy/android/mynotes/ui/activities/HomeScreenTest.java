/*
 * Drives the app from a launcher start through the splash to the home screen, then checks that
 * each drawer entry narrows the home list to the right notes. Four notes are stored first: one
 * plain, one archived, one trashed and one with an alarm. Each view therefore has its own expected
 * set of titles. Because the list fills off the main thread, assertShows polls the helper shown
 * until the sorted titles in the list's adapter match.
 */
package notes.easy.android.mynotes.ui.activities;

import static notes.easy.android.mynotes.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewRootImpl;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void splashLeadsHomeAndTheDrawerSwitchesTheListBetweenItsViews() throws Exception {
        // Reset before saving, so only the four notes below can appear in the lists.
        FreshDatabase.reset();
        // Frame callbacks then run only as the test advances the clock, so animation and layout
        // happen under its control.
        ShadowChoreographer.setPaused(true);
        save("plain", false, false, null);
        save("archived", true, false, null);
        save("thrown away", false, true, null);
        // The alarm is one hour after now, stored as the decimal string of its epoch milliseconds.
        save("timed", false, false, String.valueOf(System.currentTimeMillis() + 3_600_000L));
        App.userConfig.setShowWelcom(true);
        // Offline, the splash moves on when its logo animation ends, before its 2.5 s time-out.
        shadowOf(App.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Robolectric never tells the window it is shown, as the window manager does; a Lottie drawable
        // waits for that before it plays.
        ((ViewRootImpl) splash.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        // The logo composition loads off the main thread.
        LottieAnimationView logo = splash.findViewById(R.id.logo_lottie);
        // Polls up to 250 times with 20 ms sleeps, about five seconds of real time, idling the
        // main looper each time so the loaded composition can be delivered.
        for (int waited = 0; logo.getComposition() == null && waited < 250; waited++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = null;
        // Checks for a started activity after each of up to 20 rounds, so the loop stops as soon
        // as the splash hands off.
        for (int waited = 0; next == null && waited < 20; waited++) {
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The home screen is built from the very intent the splash sent, so whatever it carries
        // reaches MainActivity.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = home.get();
        assertShows(main, "plain", "timed");
        // The drawer's rows act once its menu has loaded, as on a device.
        ListView menu = main.findViewById(R.id.drawer_nav_list);
        // Waits up to 50 rounds until the drawer's adapter exists and is not empty.
        for (int waited = 0; waited < 50 && (menu.getAdapter() == null || menu.getAdapter().isEmpty()); waited++) {
            idle(100);
        }

        // Each click changes what the list shows, and the reload is asynchronous, so every check
        // goes through assertShows.
        main.findViewById(R.id.remind_notes).performClick();
        assertShows(main, "timed");

        main.findViewById(R.id.archive_notes).performClick();
        assertShows(main, "archived");

        main.findViewById(R.id.trash_notes).performClick();
        assertShows(main, "thrown away");

        main.findViewById(R.id.all_notes).performClick();
        assertShows(main, "plain", "timed");
        // Takes the home screen through its whole teardown so it does not stay live after the
        // test.
        home.pause().stop().destroy();
    }

    /** The list loads off the main thread: waits up to five seconds for it to show these notes. */
    private static void assertShows(MainActivity main, String... titles) {
        List<String> expected = List.of(titles);
        List<String> shown = null;
        // shown starts as null and never equals a list, so at least one read is made even when no
        // titles are expected; the wait is up to 100 rounds of idle(100) plus a 50 ms sleep.
        for (int waited = 0; waited < 100 && !expected.equals(shown); waited++) {
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new IllegalStateException(e);
            }
            shown = shown(main);
        }
        assertEquals(expected, shown);
    }

    /**
     * The archived and trashed flags and the alarm decide which drawer view the saved note belongs
     * to.
     */
    private static void save(String title, boolean archived, boolean trashed, String alarm) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        note.setArchived(archived);
        note.setTrashed(trashed);
        note.setAlarm(alarm);
        DbHelper.getInstance().updateNote(note, true);
    }

    /**
     * Titles come straight from the adapter, not from laid-out rows, so off-screen notes still
     * count. A list with no adapter yet yields an empty list.
     */
    private static List<String> shown(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.list);
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        // Sorting makes the comparison ignore list order, which is why expected titles are passed
        // alphabetically.
        Collections.sort(titles);
        return titles;
    }
}
