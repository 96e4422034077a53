/*
 * Stateless, shared alarm callback. On success it calls the static refreshAfterReminderSet, which
 * takes no fragment or note argument.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

class ListFragmentReminderSetListener implements ReminderPickers.SucceedSetAlarmInterface {
    public static final ListFragmentReminderSetListener INSTANCE = new ListFragmentReminderSetListener();

    public ListFragmentReminderSetListener() {
    }

    /**
     * Every successful alarm reaches the same static refresh, whichever fragment set it.
     */
    @Override
    public void succeedSetAlarm() {
        ListFragment.refreshAfterReminderSet();
    }
}
