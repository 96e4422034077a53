/*
 * Checks, under Robolectric, the background sync path from account setup to a posted notification.
 * SyncUtils.syncAccount must register one account of ACCOUNT_TYPE with automatic and periodic sync
 * on AUTHORITY, and the manifest must bind a sync adapter, an authenticator and a content provider
 * to that same type and authority. The second test calls SyncAdapter.onPerformSync directly,
 * expects it to leave a pending job for EasyNotesJobService, runs that job by hand and checks the
 * notification it posts. The default time zone is the only global state changed, and it is put
 * back after each test.
 */
package notes.easy.android.mynotes.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.alive.sync.GenericAccountService;
import notes.easy.android.mynotes.alive.sync.SyncAdapter;
import notes.easy.android.mynotes.alive.sync.SyncService;
import notes.easy.android.mynotes.constant.ContextKtKt;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.receiver.DailyReminderReceiver;
import notes.easy.android.mynotes.ui.activities.EditActivity;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {
    /**
     * The first test asserts that this value is the sync adapter's contentAuthority and the
     * authority of a declared provider. ACCOUNT_TYPE is built from it by appending ".account".
     */
    private static final String AUTHORITY = "easynotes.notes.notepad.notebook.privatenotes.note";
    private static final String ACCOUNT_TYPE = AUTHORITY + ".account";
    /**
     * Read when JUnit creates the instance, once per test method, so it holds the zone in force
     * before that test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // TimeZone.setDefault is JVM-wide, so without this the shifted zone from the notification
        // test would carry into later tests.
        TimeZone.setDefault(zone);
    }

    @Test
    public void syncUtilsAddsTheAccountAndItsPeriodicSyncThatTheManifestBinds() throws Exception {
        SyncUtils.syncAccount(App.app);

        Account[] accounts = AccountManager.get(App.app).getAccountsByType(ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], AUTHORITY));
        // Periodic sync periods are in seconds, so 3600 is one hour. Only the first registered
        // periodic sync is checked.
        assertEquals(3600, ContentResolver.getPeriodicSyncs(accounts[0], AUTHORITY).get(0).period);

        // The system finds the adapter and the authenticator for this account type and authority.
        XmlResourceParser adapter = metaXml(SyncService.class, "android.content.SyncAdapter");
        // After metaXml the parser sits on the root element, so these are that element's
        // attributes, read in the android namespace.
        assertEquals(ACCOUNT_TYPE, adapter.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));
        assertEquals(AUTHORITY, adapter.getAttributeValue("http://schemas.android.com/apk/res/android", "contentAuthority"));
        XmlResourceParser authenticator = metaXml(GenericAccountService.class, "android.accounts.AccountAuthenticator");
        assertEquals(ACCOUNT_TYPE, authenticator.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));
        // resolveContentProvider returns null when no provider is declared for the authority, so
        // this proves one exists for the same authority the adapter names.
        assertNotNull(App.app.getPackageManager().resolveContentProvider(AUTHORITY, 0));
    }

    @Test
    public void theSyncRunsTheJobWhichPostsAnEngagementNotificationForAUserWithNotes() throws Exception {
        // Local time 14:xx whatever the machine's clock says: within the hours pushes are sent in.
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        // The offset in hours is floorMod(14 - utcHour + 10, 24) - 10, which lies between -10 and
        // 13 and moves the current UTC hour to 14. For utcHour 20, floorMod(4, 24) - 10 = -6, and
        // 20 - 6 = 14. For utcHour 3, floorMod(21, 24) - 10 = 11, and 3 + 11 = 14.
        TimeZone.setDefault(new SimpleTimeZone((Math.floorMod(14 - utcHour + 10, 24) - 10) * 3_600_000, "test"));
        // A user from before the new-user flag, with a note.
        ContextKtKt.getSharedPrefs(App.app).edit().remove("newUser").apply();
        Note note = new Note();
        note.setTitle("groceries");
        note.setContent("milk");
        // Stores the note through the database helper, so the job sees a user with at least one
        // note.
        DbHelper.getInstance().updateNote(note, true);

        // Calls the adapter as the sync manager would, with no real sync running. The account
        // comes from GenericAccountService.GetAccount, the extras are empty and the last two
        // arguments are null.
        new SyncAdapter(App.app, true).onPerformSync(GenericAccountService.GetAccount(ACCOUNT_TYPE), new Bundle(),
                AUTHORITY, null, null);
        // getPendingJob returns null when nothing was scheduled under id 1000, and the next line
        // would then fail with a NullPointerException instead of an assertion.
        JobInfo job = ((JobScheduler) App.app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1000);
        assertEquals(EasyNotesJobService.class.getName(), job.getService().getClassName());
        // Robolectric does not run scheduled jobs, so the service is built and onStartJob is
        // called directly with null parameters.
        Robolectric.buildService(EasyNotesJobService.class).create().get().onStartJob(null);
        // Runs whatever the job posted to the main looper, so the notification exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is read back by id 4 from the NotificationManager shadow.
        Notification shown = shadowOf((NotificationManager) App.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(4);
        assertNotNull(shown);
        assertEquals(App.app.getString(R.string.bl), shown.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the intent wrapped in the PendingIntent, so its target activity
        // and extras can be checked.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(EditActivity.class.getName(), opens.getComponent().getClassName());
        // 0 is the value returned when from_daily is absent, so a missing extra fails this check.
        assertEquals(DailyReminderReceiver.NEW_STICK_BG, opens.getIntExtra("from_daily", 0));
    }

    /**
     * Returns the parser of a service's meta-data XML under that name, moved forward to the first
     * start tag, which is the root element whose attributes callers read. GET_META_DATA is passed
     * so that the ServiceInfo carries the meta-data that loadXmlMetaData looks up.
     */
    private static XmlResourceParser metaXml(Class<?> service, String name) throws Exception {
        PackageManager pm = App.app.getPackageManager();
        XmlResourceParser xml = pm.getServiceInfo(new ComponentName(App.app, service), PackageManager.GET_META_DATA)
                .loadXmlMetaData(pm, name);
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        return xml;
    }
}
