package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.utils.date.ReminderPickers;

/**
 * Receives the time chosen in ReminderPickers and forwards it unchanged, with the fragment, to the
 * lambda7 accessor.
 */
final class DetailFragment$$Lambda$7 implements ReminderPickers.TimeChangedListener {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$7(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // notes.easy.android.mynotes.utils.date.ReminderPickers.TimeChangedListener
    public void timeChanged(long time) {
        DetailFragment.accessor$DetailFragment$lambda7(this.fragment, time);
    }
}
