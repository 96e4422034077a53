package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

/**
 * Runs when ReminderPickers reports that an alarm was set, and forwards to the onCalendarReminderSet accessor
 * with the captured fragment.
 */
final class DetailFragmentCalendarReminderSetCallback implements ReminderPickers.SucceedSetAlarmInterface {
    private final DetailFragment fragment;

    public DetailFragmentCalendarReminderSetCallback(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // notes.easy.android.mynotes.utils.date.ReminderPickers.SucceedSetAlarmInterface
    public void succeedSetAlarm() {
        DetailFragment.onCalendarReminderSet(this.fragment);
    }
}
