/*
 * Robolectric test that stores a checklist note, then runs the daily reminder service once with
 * its remind action and reads the notification it posted. The test expects that notification under
 * id 4, titled with the string resource pt, and with a tap intent carrying from_daily1 = 1.
 */
package notes.easy.android.mynotes.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.models.Note;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationServiceTest {

    @Test
    public void aChecklistWithAnUncheckedItemGetsTheChecklistReminder() {
        Note list = new Note();
        list.setTitle("shopping");
        // The content has two lines, one starting with [x] and one with [ ]; the test expects the
        // second to count as an unchecked item.
        list.setContent("[x]eggs\n[ ]milk");
        list.setChecklist(true);
        // The note is written to the database before the service starts, because the service reads
        // the notes when it runs.
        DbHelper.getInstance().updateNote(list, true);

        // startCommand runs onStartCommand once, on the test thread, so the notification is
        // already posted when the assertions read it.
        Robolectric.buildService(DailyNotificationService.class, new Intent("alarm.launcher.notify.remind"))
                .create().startCommand(0, 1);
        // getNotification returns null when nothing was posted under id 4, and the next line
        // catches that case.
        Notification shown = shadowOf((NotificationManager) App.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(4);
        assertNotNull(shown);
        assertEquals(App.app.getString(R.string.pt), shown.extras.getString(Notification.EXTRA_TITLE));
        // The extra defaults to 0 when it is missing, so a tap intent without from_daily1 fails
        // this check.
        assertEquals(1, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("from_daily1", 0));
    }
}
