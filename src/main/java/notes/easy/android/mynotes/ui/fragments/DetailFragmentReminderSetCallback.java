/*
 * Adapts the ReminderPickers success callback so that it calls
 * DetailFragment.onReminderButtonAlarmSet on the captured fragment.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

class DetailFragmentReminderSetCallback implements ReminderPickers.SucceedSetAlarmInterface {
    private final DetailFragment fragment;

    public DetailFragmentReminderSetCallback(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void succeedSetAlarm() {
        DetailFragment.onReminderButtonAlarmSet(this.fragment);
    }
}
