package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

/**
 * Alarm-set callback handed to NewReminderPickers. It forwards to onReminderSet of the captured
 * DetailFragment$13.
 */
final class DetailFragment$13$$Lambda$0 implements ReminderPickers.SucceedSetAlarmInterface {
    private final DetailFragment$13 outer;

    public DetailFragment$13$$Lambda$0(DetailFragment$13 outer) {
        this.outer = outer;
    }

    @Override // notes.easy.android.mynotes.utils.date.ReminderPickers.SucceedSetAlarmInterface
    public void succeedSetAlarm() {
        DetailFragment$13.accessor$DetailFragment$13$lambda0(this.outer);
    }
}
