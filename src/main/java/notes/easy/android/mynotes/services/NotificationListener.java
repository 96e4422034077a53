package notes.easy.android.mynotes.services;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.date.DateUtils;

/**
 * Watches the app's reminder notifications while the user lets it (notification access). While it
 * runs, a fired reminder counts as seen only once its notification is dismissed; without it, the
 * reminder counts as seen as soon as it fires.
 */
public class NotificationListener extends NotificationListenerService {
    private static volatile boolean sRunning;

    public static boolean isRunning() {
        return sRunning;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        sRunning = true;
    }

    @Override
    public void onListenerDisconnected() {
        sRunning = false;
        super.onListenerDisconnected();
    }

    @Override
    public void onDestroy() {
        sRunning = false;
        super.onDestroy();
    }

    /** A reminder notification is posted under its note's id once the reminder time has come. */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (!getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        Note note = DbHelper.getInstance().getNote(sbn.getId());
        if (note != null && note.getAlarm() != null && !DateUtils.isFuture(note.getAlarm()) && !note.isReminderFired()) {
            note.setReminderFired(true);
            DbHelper.getInstance().updateNote(note, false);
        }
    }
}
