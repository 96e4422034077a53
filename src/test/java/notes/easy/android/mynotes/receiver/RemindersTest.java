/*
 * Drives reminders through real screens under Robolectric. The editor's reminder dialogs write a
 * note's alarm and recurrence rule to the database and arm an AlarmManager alarm. Firing that
 * alarm's PendingIntent posts a notification under the note's id, whose actions open
 * SnoozeActivity. A boot broadcast queues AlarmRestoreOnRebootService, whose work arms pending
 * alarms again, and MainActivity arms a daily 21:00 reminder that NotificationSettingActivity can
 * switch off. Frames are paused, so dialog rows are laid out by hand in chip.
 */
package notes.easy.android.mynotes.receiver;

import static notes.easy.android.mynotes.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Switch;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.AlarmRestoreOnRebootService;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.NotificationSettingActivity;
import notes.easy.android.mynotes.ui.activities.SnoozeActivity;
import notes.easy.android.mynotes.ui.fragments.ListFragment;
import notes.easy.android.mynotes.utils.ReminderHelper;
import notes.easy.android.mynotes.widget.scrollpicker.StringScrollPicker;

/** Reminders set in the editor, fired by the alarm, snoozed, repeated, restored after a reboot; the 21:00 daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Controllers of the activities opened through open, kept so tearDown can pause, stop and
     * destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The default zone, taken when the test object is built and restored in tearDown because the
     * 21:00 test replaces it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        // With the choreographer paused no frames run, so RecyclerViews inside dialogs are not
        // laid out by themselves; chip measures and lays them out before tapping.
        ShadowChoreographer.setPaused(true);
        App.userConfig.setShowWelcom(true);
        // Queued work goes to the job scheduler of the app the first enqueue saw: this test's app.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        TimeZone.setDefault(zone);
    }

    @Test
    public void aDailyReminderSetInTheEditorIsScheduledFiresForTheNoteAndComesBackTheNextDay() {
        Note note = save("Call the bank", null);
        // The editor takes its note from the static MainActivity.deliverNote, so it must be set
        // before the editor opens.
        MainActivity.deliverNote = note;
        ActivityController<EditActivity> editor = open(EditActivity.class, new Intent(App.app, EditActivity.class));
        editor.get().findViewById(R.id.reminder_action).performClick();
        idle(100);
        View dialog = dialogView(editor.get(), "DialogReminderFragment");
        chip(dialog, R.id.recycleViewToday, 1); // tomorrow
        chip(dialog, R.id.recycleViewTime, 3); // 18:00
        dialog.findViewById(R.id.imgRepeat).performClick();
        idle(100);
        dialogView(editor.get(), "DialogReminderRepeatFragment").findViewById(R.id.tvSave).performClick(); // daily
        idle(100);
        dialog.findViewById(R.id.tvSave).performClick();
        idle(100);
        // Only after leaving the editor with back and idling does the stored note carry the alarm
        // and rule read below.
        editor.get().onBackPressed();
        idle(500);

        Note saved = DbHelper.getInstance().getNote(note.get_id());
        assertEquals("FREQ=DAILY", saved.getRecurrenceRule());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(Long.parseLong(saved.getAlarm()));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());

        // Firing posts the notification and, under FREQ=DAILY, moves the stored alarm one calendar
        // day on and arms that time.
        fire(alarm.operation);
        assertEquals("Call the bank", notification(note).extras.getString(Notification.EXTRA_TITLE));
        at.add(Calendar.DATE, 1);
        assertEquals(String.valueOf(at.getTimeInMillis()), DbHelper.getInstance().getNote(note.get_id()).getAlarm());
        assertEquals(at.getTimeInMillis(), alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void aTimeTurnedOnTheWheelsIsTheReminderTime() {
        // The hour wheel's position depends on the clock format. On a 24-hour wheel it is index
        // 19; on a 12-hour wheel it is index 6, which is 7 with PM set by remindTomorrow, giving
        // 19 either way.
        Calendar at = remindTomorrow(save("gym", null), DateFormat.is24HourFormat(App.app) ? 19 : 6, 30);
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(at.getTimeInMillis(), alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void twelvePmOnTheWheelsOfATwelveHourClockIsNoon() {
        // Forces a 12-hour clock: position 11 on a wheel starting at 1 is 12, and with PM it must
        // give hour 12, not 0 or 24.
        Settings.System.putString(App.app.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals(12, remindTomorrow(save("lunch", null), 11, 0).get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void tomorrowPickedForAReminderInAnotherYearIsTomorrow() {
        // An existing alarm 400 days ahead lies in another year; 400L * 86_400_000 is
        // 34,560,000,000, beyond int range, hence the long literal. "Tomorrow" must still count
        // from today.
        Calendar at = remindTomorrow(save("renew passport", System.currentTimeMillis() + 400L * 86_400_000), null, 0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.YEAR), at.get(Calendar.YEAR));
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
    }

    /** The alarm shows its own note, though another was armed after it; its snooze moves it. */
    @Test
    public void theAlarmShowsItsOwnNoteAndSnoozeMovesItByTheSnoozeTime() {
        long soon = System.currentTimeMillis() + 60_000;
        Note first = save("first", soon);
        Note second = save("second", soon + 3_600_000);
        rebootAndRestore();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(soon, alarm.getTriggerAtMs());
        // Points the static ReminderHelper.reminderNote at the other note and clears
        // ListFragment.note2, so the notification's title must come from the fired alarm itself.
        ReminderHelper.reminderNote = second;
        ListFragment.note2 = null;

        fire(alarm.operation);
        Notification shown = notification(first);
        assertEquals("first", shown.extras.getString(Notification.EXTRA_TITLE));
        // Notifications are keyed by note id, so nothing under second's id means no notification
        // was posted for the second note.
        assertNull(shadowOf(App.app.getSystemService(NotificationManager.class)).getNotification(second.get_id().intValue()));

        long before = System.currentTimeMillis();
        // The first action's saved intent is the snooze screen, opened here directly as the system
        // would.
        open(SnoozeActivity.class, shadowOf(shown.actions[0].actionIntent).getSavedIntent());
        long snoozed = Long.parseLong(DbHelper.getInstance().getNote(first.get_id()).getAlarm());
        // Bounds the new alarm between before + 600,000 ms and now + 600,000 ms, that is, 10
        // minutes after the snooze.
        assertTrue(snoozed >= before + 10 * 60_000 && snoozed <= System.currentTimeMillis() + 10 * 60_000);
        assertTrue(alarms().getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == snoozed));
    }

    @Test
    public void postponeSetsTheTimePickedInTheReminderDialog() {
        Note note = save("call back", System.currentTimeMillis() + 60_000);
        rebootAndRestore();
        fire(alarms().peekNextScheduledAlarm().operation);
        SnoozeActivity postpone = open(SnoozeActivity.class,
                shadowOf(notification(note).actions[1].actionIntent).getSavedIntent()).get();
        View dialog = dialogView(postpone, "DialogReminderFragment");
        chip(dialog, R.id.recycleViewToday, 2); // in two days
        chip(dialog, R.id.recycleViewTime, 0); // 10:00
        dialog.findViewById(R.id.tvSave).performClick();
        idle(100);

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(Long.parseLong(DbHelper.getInstance().getNote(note.get_id()).getAlarm()));
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DATE, 2);
        assertEquals(inTwoDays.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(at.getTimeInMillis(), alarms().peekNextScheduledAlarm().getTriggerAtMs());
        // Saving the picked time also finishes the snooze screen.
        assertTrue(postpone.isFinishing());
    }

    /** After a reboot only reminders still to come are armed again, trashed notes' not. */
    @Test
    public void aRebootSchedulesThePendingRemindersAgain() {
        long later = System.currentTimeMillis() + 3_600_000;
        save("past", System.currentTimeMillis() - 60_000);
        Note pending = save("pending", later);
        Note trashed = save("trashed", later + 1);
        trashed.setTrashed(true);
        // Trashed after saving, so the restore below must skip it even though its alarm is still
        // to come.
        DbHelper.getInstance().updateNote(trashed, false);
        // Saving through DbHelper alone armed nothing; the reboot restore below is what arms these
        // alarms.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        rebootAndRestore();
        // One alarm: the past note and the trashed one are skipped, and only the pending note at
        // `later` is armed.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(later, alarm.getTriggerAtMs());
        fire(alarm.operation);
        assertNotNull(notification(pending));
    }

    @Test
    public void theDailyReminderIsPostedAt21AndNotOnceSwitchedOff() {
        // Local time 21:xx whatever the machine's clock says.
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        // Picks an offset so that local time is 21:xx. floorMod(21 - utcHour + 10, 24) - 10 keeps
        // it between -10 and +13 hours; for utcHour 3 it gives 4 - 10 = -6, and 3 - 6 is 21 the
        // day before.
        TimeZone.setDefault(new SimpleTimeZone((Math.floorMod(21 - utcHour + 10, 24) - 10) * 3_600_000, "test"));
        // Opening MainActivity arms the daily reminder; the loop finds it among all scheduled
        // alarms by its intent action.
        MainActivity main = open(MainActivity.class, new Intent()).get();
        PendingIntent daily = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (DailyReminderReceiver.DAILY_REMINDER.equals(intent.getAction())) {
                daily = alarm.operation;
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.getTriggerAtMs());
                assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
                assertEquals(0, at.get(Calendar.MINUTE));
                // Armed to repeat once a day, not as a single alarm.
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            }
        }
        assertNotNull(daily);
        fire(daily);
        NotificationManager manager = App.app.getSystemService(NotificationManager.class);
        // The daily reminder is posted under notification id 4 with the R.string.py title.
        assertEquals(App.app.getString(R.string.py), shadowOf(manager).getNotification(4).extras.getString(Notification.EXTRA_TITLE));
        // Cleared, so the null check after the second firing sees only what that firing posts.
        manager.cancelAll();

        NotificationSettingActivity settings = open(NotificationSettingActivity.class, null).get();
        Switch onOff = settings.findViewById(R.id.app_notification_switch);
        assertTrue(onOff.isChecked());
        // The switch starts on; one click turns the daily reminder off, after which firing the
        // same PendingIntent posts nothing.
        onOff.performClick();
        fire(daily);
        assertNull(shadowOf(manager).getNotification(4));
    }

    // ---- helpers

    /**
     * Tomorrow picked in the note's reminder dialog in the editor and, unless hourPosition is null,
     * that hour (PM on a 12-hour clock) and minute turned on the time wheels; saved, the editor
     * left. Returns the note's stored alarm.
     */
    private Calendar remindTomorrow(Note note, Integer hourPosition, int minute) {
        MainActivity.deliverNote = note;
        EditActivity editor = open(EditActivity.class, new Intent(App.app, EditActivity.class)).get();
        editor.findViewById(R.id.reminder_action).performClick();
        idle(100);
        View dialog = dialogView(editor, "DialogReminderFragment");
        chip(dialog, R.id.recycleViewToday, 1); // tomorrow
        if (hourPosition != null) {
            dialog.findViewById(R.id.imgTime).performClick();
            idle(100);
            // The wheels are set by position: the minute wheel's position is the minute itself,
            // and AM/PM position 1 is PM.
            View wheels = dialogView(editor, "DialogReminderTimeSpinnerFragment2");
            ((StringScrollPicker) wheels.findViewById(R.id.viewsScrollPickerHour)).setSelectedPosition(hourPosition, false);
            ((StringScrollPicker) wheels.findViewById(R.id.viewsScrollPickerMinute)).setSelectedPosition(minute, false);
            ((StringScrollPicker) wheels.findViewById(R.id.viewsScrollPickerAmPm)).setSelectedPosition(1, false);
            wheels.findViewById(R.id.tvSave).performClick();
            idle(100);
        }
        dialog.findViewById(R.id.tvSave).performClick();
        idle(100);
        editor.onBackPressed();
        idle(500);

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(Long.parseLong(DbHelper.getInstance().getNote(note.get_id()).getAlarm()));
        return at;
    }

    private static Note save(String title, Long alarm) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        note.setAlarm(alarm == null ? null : String.valueOf(alarm));
        // Returns the stored note with its id; saving here arms no alarm.
        return DbHelper.getInstance().updateNote(note, true);
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume; idling then lets the work it
        // posted finish.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle(500);
        return screen;
    }

    private static View dialogView(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag doubles as the failure message, so a missing dialog names the fragment that was
        // not shown.
        assertNotNull(tag, fragment);
        return fragment.getView();
    }

    /** Lays the chip row out (frames are paused) and taps the chip at that position. */
    private static void chip(View dialog, int list, int position) {
        RecyclerView rows = dialog.findViewById(list);
        // Exactly 1080 px wide, with unspecified height so the row takes the height of its
        // content.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // findViewHolderForAdapterPosition finds only rows that are laid out, hence the manual
        // measure and layout above.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvToday).performClick();
        idle(100);
    }

    /** The system after a reboot: the boot broadcast, then the restore work it queued. */
    private static void rebootAndRestore() {
        App.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        // The boot receiver queues a job; the check confirms that the first pending job targets
        // the restore service before its work is run by hand.
        assertEquals(AlarmRestoreOnRebootService.class.getName(), App.app.getSystemService(JobScheduler.class)
                .getAllPendingJobs().get(0).getService().getClassName());
        try {
            AlarmRestoreOnRebootService service = Robolectric.buildService(AlarmRestoreOnRebootService.class).create().get();
            // onHandleWork is protected in JobIntentService, so it is reached through reflection
            // with setAccessible.
            Method work = AlarmRestoreOnRebootService.class.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(service, new Intent(Intent.ACTION_BOOT_COMPLETED));
        } catch (ReflectiveOperationException e) {
            // Reflection failures are turned into test failures instead of checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static void fire(PendingIntent operation) {
        try {
            // Sends the saved intent as the alarm manager would when the alarm goes off; idling
            // afterwards lets the receiver's work finish.
            operation.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        idle(100);
    }

    private static Notification notification(Note note) {
        // Looks the notification up by the note's id as an int, the key reminders are posted
        // under.
        Notification shown = shadowOf(App.app.getSystemService(NotificationManager.class)).getNotification(note.get_id().intValue());
        assertNotNull(shown);
        return shown;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(App.app.getSystemService(AlarmManager.class));
    }
}
