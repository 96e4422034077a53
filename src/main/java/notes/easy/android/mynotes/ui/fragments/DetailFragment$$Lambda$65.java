package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

/**
 * Runs when ReminderPickers reports that an alarm was set, and forwards to the lambda65 accessor
 * with the captured fragment.
 */
final class DetailFragment$$Lambda$65 implements ReminderPickers.SucceedSetAlarmInterface {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$65(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // notes.easy.android.mynotes.utils.date.ReminderPickers.SucceedSetAlarmInterface
    public void succeedSetAlarm() {
        DetailFragment.accessor$DetailFragment$lambda65(this.fragment);
    }
}
