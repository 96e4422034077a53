package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

/**
 * Runs when ReminderPickers reports success through succeedSetAlarm; forwards to the held
 * fragment.
 */
class DetailFragment$$Lambda$42 implements ReminderPickers.SucceedSetAlarmInterface {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$42(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void succeedSetAlarm() {
        DetailFragment.accessor$DetailFragment$lambda42(this.fragment);
    }
}
