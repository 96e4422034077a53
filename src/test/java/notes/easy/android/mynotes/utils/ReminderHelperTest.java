/*
 * Tests reminders end to end under Robolectric. Notes saved with an alarm time are handed to
 * ReminderHelper, and the shadow AlarmManager shows what was scheduled. The stored intent is then
 * delivered to AlarmReceiver by hand to raise the notification. A second test checks how
 * RecurrenceHelper builds repeat rules and finds the next reminder, including month-end clamping.
 */
package notes.easy.android.mynotes.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.RecurrenceOption;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.helpers.date.RecurrenceHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.receiver.AlarmReceiver;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ReminderHelperTest {

    @Test
    public void armedReminderFiresThroughTheAlarmReceiverAndCanBeCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        long at = System.currentTimeMillis() + 3_600_000;
        // An alarm one minute in the past is added first; it must not be scheduled, so only the
        // note one hour ahead is expected below.
        Note past = saved(System.currentTimeMillis() - 60_000);
        Note note = saved(at);
        ReminderHelper.addReminder(context, past);
        ReminderHelper.addReminder(context, note);

        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());

        // Calling onReceive with the saved intent makes the alarm fire at once instead of an hour
        // later.
        new AlarmReceiver().onReceive(context, intent);
        // The notification is looked up under the note's id as an int, and the receiver must also
        // mark the stored note as fired.
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(note.get_id().intValue());
        assertNotNull(shown);
        assertEquals("reminders", shown.getChannelId());
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).isReminderFired());

        ReminderHelper.removeReminder(context, note);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(ReminderHelper.reminderNote);
    }

    @Test
    public void repeatRulesAndTheirNextReminder() {
        // An explicit option replaces the stored rule, DOES_NOT_REPEAT gives null, and a null
        // option keeps the stored rule as it is.
        assertEquals("FREQ=WEEKLY", RecurrenceHelper.buildRecurrenceRuleByRecurrenceOptionAndRule(RecurrenceOption.WEEKLY, "FREQ=DAILY"));
        assertNull(RecurrenceHelper.buildRecurrenceRuleByRecurrenceOptionAndRule(RecurrenceOption.DOES_NOT_REPEAT, "FREQ=DAILY"));
        assertEquals("FREQ=DAILY", RecurrenceHelper.buildRecurrenceRuleByRecurrenceOptionAndRule(null, "FREQ=DAILY"));

        // Monthly from 31 January: the end of February, then the 31st again in March.
        long jan31 = time(2023, Calendar.JANUARY, 31);
        assertEquals(time(2023, Calendar.FEBRUARY, 28), RecurrenceHelper.nextReminderFromRecurrenceRule(jan31, jan31, "FREQ=MONTHLY"));
        // With the same start but 1 March as the second argument the result is 31 March, so the
        // day of month follows the start date, not the clamped 28 February.
        assertEquals(time(2023, Calendar.MARCH, 31),
                RecurrenceHelper.nextReminderFromRecurrenceRule(jan31, time(2023, Calendar.MARCH, 1), "FREQ=MONTHLY"));
        assertEquals(time(2023, Calendar.FEBRUARY, 14),
                RecurrenceHelper.nextReminderFromRecurrenceRule(jan31, jan31, "FREQ=WEEKLY;INTERVAL=2"));
        // Without a rule there is no next reminder, reported as 0.
        assertEquals(0, RecurrenceHelper.nextReminderFromRecurrenceRule(jan31, jan31, null));
    }

    private static Note saved(long alarm) {
        Note note = new Note();
        note.setTitle("Call back");
        note.setAlarm(String.valueOf(alarm));
        // The returned note carries the id used later for the notification and database lookups.
        return DbHelper.getInstance().updateNote(note, true);
    }

    private static long time(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so times built for the same date compare equal;
        // the hour is fixed at 10:00 local time.
        calendar.clear();
        calendar.set(year, month, day, 10, 0);
        return calendar.getTimeInMillis();
    }
}
