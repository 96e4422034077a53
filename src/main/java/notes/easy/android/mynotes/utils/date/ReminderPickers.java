package notes.easy.android.mynotes.utils.date;

/**
 * Callbacks of the reminder pickers ({@link NewReminderPickers}).
 */
public class ReminderPickers {

    /** Told once a reminder was picked and saved. */
    public interface SucceedSetAlarmInterface {
        void succeedSetAlarm();
    }

    /** Told the reminder time that was picked, in milliseconds. */
    public interface TimeChangedListener {
        void timeChanged(long time);
    }
}
