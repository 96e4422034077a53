package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

/**
 * Holds no fragment, so the shared INSTANCE can outlive any fragment. The success handler is
 * static and takes no arguments.
 */
class ListFragment$$Lambda$26 implements ReminderPickers.SucceedSetAlarmInterface {
    public static final ListFragment$$Lambda$26 INSTANCE = new ListFragment$$Lambda$26();

    public ListFragment$$Lambda$26() {
    }

    @Override
    public void succeedSetAlarm() {
        ListFragment.accessor$ListFragment$lambda26();
    }
}
