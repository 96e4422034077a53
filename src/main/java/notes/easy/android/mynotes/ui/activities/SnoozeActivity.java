package notes.easy.android.mynotes.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.listeners.OnReminderPickedListener;
import notes.easy.android.mynotes.ui.fragments.DialogReminderFragment;
import notes.easy.android.mynotes.ui.fragments.ListFragment;
import notes.easy.android.mynotes.utils.ReminderHelper;
import notes.easy.android.mynotes.utils.date.NewReminderPickers;

/**
 * The two buttons of a reminder notification (AlarmReceiver): "action_snooze" re-arms the reminder
 * the snooze delay (preference, minutes) from now; "action_postpone" opens the reminder picker.
 * The note is the one the intent names, else the one AlarmReceiver put in ListFragment.note2.
 */
public class SnoozeActivity extends BaseActivity implements OnReminderPickedListener {

    private Note note;
    private long pickedReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Note fired = ReminderHelper.getReminderNote(getIntent(), ListFragment.note2);
        note = fired == null || fired.get_id() == null ? null : DbHelper.getInstance().getNote(fired.get_id());
        if (note == null) {
            finish();
            return;
        }
        NotificationManagerCompat.from(this).cancel(note.get_id().intValue());
        if ("action_snooze".equals(getIntent().getAction())) {
            long delay = Long.parseLong(prefs.getString("settings_notification_snooze_delay", "10"));
            setReminder(System.currentTimeMillis() + delay * 60 * 1000);
            finish();
        } else if ("action_postpone".equals(getIntent().getAction())) {
            // The screen stays while the picker is up and closes with it, saved or not.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    if (f instanceof DialogReminderFragment) {
                        finish();
                    }
                }
            }, false);
            long preset = TextUtils.isEmpty(note.getAlarm()) ? System.currentTimeMillis() : Long.parseLong(note.getAlarm());
            new NewReminderPickers(this, this).pick(true, note, note, preset, note.getRecurrenceRule(),
                    () -> setReminder(pickedReminder));
        } else {
            finish();
        }
    }

    @Override
    public void onReminderPicked(long reminder) {
        pickedReminder = reminder;
    }

    @Override
    public void onRecurrenceReminderPicked(String recurrenceRule) {
        note.setRecurrenceRule(recurrenceRule);
    }

    private void setReminder(long reminder) {
        note.setAlarm(String.valueOf(reminder));
        note.setReminderFired(false);
        DbHelper.getInstance().updateNote(note, false);
        ReminderHelper.addReminder(getApplicationContext(), note);
        ReminderHelper.showReminderMessage(String.valueOf(reminder));
    }

    /**
     * Moves the alarm of a repeating note (RRULE FREQ and INTERVAL) to its next time after now and
     * arms it; a note without a rule is left as it is.
     */
    public static void setNextRecurrentReminder(Note note) {
        if (TextUtils.isEmpty(note.getRecurrenceRule()) || TextUtils.isEmpty(note.getAlarm())) {
            return;
        }
        long next = nextOccurrence(Long.parseLong(note.getAlarm()), note.getRecurrenceRule(), System.currentTimeMillis());
        if (next > 0) {
            note.setAlarm(String.valueOf(next));
            ReminderHelper.addReminder(App.getAppContext(), note);
        }
    }

    /** The first repetition of alarm after now, or 0 for a rule without a known FREQ. */
    static long nextOccurrence(long alarm, String rule, long now) {
        int field = 0;
        int interval = 1;
        for (String part : rule.replace("RRULE:", "").split(";")) {
            String[] pair = part.split("=", 2);
            if (pair.length < 2) {
                continue;
            }
            if ("FREQ".equals(pair[0])) {
                field = "DAILY".equals(pair[1]) ? Calendar.DAY_OF_YEAR : "WEEKLY".equals(pair[1]) ? Calendar.WEEK_OF_YEAR
                        : "MONTHLY".equals(pair[1]) ? Calendar.MONTH : "YEARLY".equals(pair[1]) ? Calendar.YEAR : 0;
            } else if ("INTERVAL".equals(pair[0])) {
                interval = Math.max(1, Integer.parseInt(pair[1]));
            }
        }
        if (field == 0) {
            return 0;
        }
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm);
        do {
            next.add(field, interval);
        } while (next.getTimeInMillis() <= now);
        return next.getTimeInMillis();
    }
}
