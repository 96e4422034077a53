package notes.easy.android.mynotes.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.AlarmManagerCompat;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.helpers.IntentHelper;
import notes.easy.android.mynotes.helpers.date.DateHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.receiver.AlarmReceiver;
import notes.easy.android.mynotes.utils.date.DateUtils;

/**
 * Arms and cancels the alarms of note reminders. Each note has its own alarm, which wakes
 * {@link AlarmReceiver} with the note's id; {@link #reminderNote} is the note armed last in this process.
 */
public class ReminderHelper {

    public static final String ACTION_REMINDER = "notes.easy.android.mynotes.action.REMINDER";

    public static Note reminderNote;

    /**
     * Arms the note's alarm for its reminder time, replacing one armed before. A note without a
     * reminder in the future gets none (and loses an armed one).
     */
    public static void addReminder(Context context, Note note) {
        if (note == null || note.get_id() == null) {
            return;
        }
        if (!DateUtils.isFuture(note.getAlarm())) {
            removeReminder(context, note);
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP,
                    Long.parseLong(note.getAlarm()), alarmIntent(context, note));
            reminderNote = note;
        }
    }

    /** Cancels the note's alarm, if one is armed. */
    public static void removeReminder(Context context, Note note) {
        if (note == null || note.get_id() == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmIntent(context, note));
        }
        if (reminderNote != null && note.get_id().equals(reminderNote.get_id())) {
            reminderNote = null;
        }
    }

    /** The note the intent names ("note_id"), as saved now; without that extra, orElse. */
    public static Note getReminderNote(Intent intent, Note orElse) {
        return intent.hasExtra("note_id") ? DbHelper.getInstance().getNote(intent.getIntExtra("note_id", 0)) : orElse;
    }

    /** Tells the user when the reminder (milliseconds as text) will go off. */
    public static void showReminderMessage(String reminderMillis) {
        long time;
        try {
            time = Long.parseLong(reminderMillis);
        } catch (NumberFormatException e) {
            return;
        }
        Context context = App.getAppContext();
        Toast.makeText(context, context.getString(R.string.reminder_set_for,
                DateHelper.getDateTimeShort(context, time)), Toast.LENGTH_LONG).show();
    }

    private static PendingIntent alarmIntent(Context context, Note note) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // One request code per note, as for the note's other pending intents.
        return PendingIntent.getBroadcast(context, note.get_id().intValue(),
                IntentHelper.getNoteIntent(context, AlarmReceiver.class, ACTION_REMINDER, note), flags);
    }
}
