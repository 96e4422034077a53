/*
 * When the reminder picker reports success, succeedSetAlarm calls the listener's static
 * onPromptReminderSet. That call posts a 500 ms delayed check, which shows a toast and exits only
 * if noteTmp then has an alarm.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

/**
 * Alarm-set callback handed to NewReminderPickers. It forwards to onReminderSet of the captured
 * DetailFragmentReminderPromptListener.
 */
final class DetailFragmentReminderPromptAlarmSetCallback implements ReminderPickers.SucceedSetAlarmInterface {
    private final DetailFragmentReminderPromptListener outer;

    public DetailFragmentReminderPromptAlarmSetCallback(DetailFragmentReminderPromptListener outer) {
        this.outer = outer;
    }

    @Override // notes.easy.android.mynotes.utils.date.ReminderPickers.SucceedSetAlarmInterface
    public void succeedSetAlarm() {
        DetailFragmentReminderPromptListener.onPromptReminderSet(this.outer);
    }
}
