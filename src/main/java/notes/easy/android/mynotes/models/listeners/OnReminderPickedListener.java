package notes.easy.android.mynotes.models.listeners;

/**
 * Receives a picked reminder time in milliseconds, and the recurrence rule built for it (a cancel
 * reports the rule that was already set).
 */
public interface OnReminderPickedListener {

    void onReminderPicked(long reminder);

    void onRecurrenceReminderPicked(String recurrenceRule);
}
