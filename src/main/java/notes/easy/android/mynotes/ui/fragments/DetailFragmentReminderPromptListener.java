/*
 * Handles the two buttons of the reminder prompt dialog on the note detail screen. confirmDelete
 * opens NewReminderPickers, seeded with the temporary note's preset alarm and recurrence rule,
 * while doNothing leaves the screen at once. The static methods let other classes in the package
 * reach the private steps, which schedule and perform the exit.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.widget.Toast;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.utils.date.DateUtils;
import notes.easy.android.mynotes.utils.date.NewReminderPickers;
import notes.easy.android.mynotes.view.DialogCancelInterface;

class DetailFragmentReminderPromptListener implements DialogCancelInterface {
    final DetailFragment fragment;

    DetailFragmentReminderPromptListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    static void onPromptReminderSet(DetailFragmentReminderPromptListener outer) {
        outer.onReminderSet();
    }

    static void showToastAndExit(DetailFragmentReminderPromptListener outer) {
        outer.showReminderToastAndExit();
    }

    private void onReminderSet() {
        // Waits 500 ms on the fragment's root view before the exit runnable runs.
        this.fragment.root.postDelayed(new DetailFragmentReminderPromptExitRunnable(this), 500L);
    }

    private void showReminderToastAndExit() {
        // With no alarm on the temporary note, nothing happens and the screen stays open.
        if (this.fragment.noteTmp.getAlarm() != null) {
            Toast.makeText(App.app, R.string.vc, 0).show();
            this.fragment.doExit();
        }
    }

    @Override // notes.easy.android.mynotes.view.DialogCancelInterface
    public void confirmDelete() {
        FirebaseReportUtils.getInstance().reportNew("edit_reminder_promote_click");
        new NewReminderPickers(this.fragment.mainActivity, this.fragment.mFragment).pick(this.fragment.activityPausing, this.fragment.note, this.fragment.noteTmp, DateUtils.getPresetReminder(this.fragment.noteTmp.getAlarm()), this.fragment.noteTmp.getRecurrenceRule(), new DetailFragmentReminderPromptAlarmSetCallback(this));
        // Clears newCreate after the picker is shown.
        this.fragment.newCreate = false;
    }

    @Override // notes.easy.android.mynotes.view.DialogCancelInterface
    public void doNothing() {
        this.fragment.doExit();
    }
}
