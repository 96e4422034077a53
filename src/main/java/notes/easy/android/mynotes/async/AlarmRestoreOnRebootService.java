package notes.easy.android.mynotes.async;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.List;

import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.helpers.MyLog;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.ReminderHelper;
import notes.easy.android.mynotes.utils.date.DateUtils;

/**
 * Re-arms the reminders after a reboot, which clears every alarm: each note outside the trash
 * whose reminder is still to come gets its alarm back.
 */
public class AlarmRestoreOnRebootService extends JobIntentService {
    private static final int JOB_ID = 0x2a1;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, AlarmRestoreOnRebootService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        List<Note> notes = DbHelper.getInstance().getNotesWithReminder();
        // Soonest last, so the note the receiver shows is the one whose alarm goes off first.
        int armed = 0;
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note note = notes.get(i);
            if (DateUtils.isFuture(note.getAlarm())) {
                ReminderHelper.addReminder(getApplicationContext(), note);
                armed++;
            }
        }
        MyLog.i("Reminders restored after reboot: " + armed);
    }
}
