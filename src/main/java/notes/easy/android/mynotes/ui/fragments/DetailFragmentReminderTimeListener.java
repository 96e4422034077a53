package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

/**
 * Receives the time chosen in ReminderPickers and forwards it unchanged, with the fragment, to the
 * onReminderTimeChanged accessor.
 */
final class DetailFragmentReminderTimeListener implements ReminderPickers.TimeChangedListener {
    private final DetailFragment fragment;

    public DetailFragmentReminderTimeListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // notes.easy.android.mynotes.utils.date.ReminderPickers.TimeChangedListener
    public void timeChanged(long time) {
        DetailFragment.onReminderTimeChanged(this.fragment, time);
    }
}
