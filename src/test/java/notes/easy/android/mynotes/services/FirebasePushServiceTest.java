/*
 * Tests the push-message service by handing it a Firebase receive intent and reading the
 * notification it posts under id 0. push() builds the intent from a title, a body and an optional
 * url, runs the service once, and returns that notification, or null when none was posted. A plain
 * push must show its title and text and, when tapped, open MainActivity with from_daily set to 6.
 * A push with url iap_normal must open the billing screen, and it must post nothing once the user
 * config records a purchase. notifications() is the NotificationManager that both tests read from.
 */
package notes.easy.android.mynotes.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.VipBillingActivityA78VersionCase2;

@RunWith(RobolectricTestRunner.class)
public class FirebasePushServiceTest {

    @Test
    public void aPushWithTitleAndBodyPostsANotificationThatOpensTheApp() throws Exception {
        Notification shown = push("New", "Something new", null);
        assertEquals("New", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Something new", shown.extras.getString(Notification.EXTRA_TEXT));

        // send() fires the tap intent, and Robolectric records the activity it starts on the
        // application shadow, which the next line reads.
        shown.contentIntent.send();
        Intent opened = shadowOf(App.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(6, opened.getIntExtra("from_daily", 0));
    }

    @Test
    public void anOfferPushIsHiddenFromVip() throws Exception {
        Notification offer = push("Offer", "Half price", "iap_normal");
        assertEquals(VipBillingActivityA78VersionCase2.class.getName(),
                shadowOf(offer.contentIntent).getSavedIntent().getComponent().getClassName());
        // The offer is cleared from id 0 so that the null check below can only pass if the second
        // push posts nothing.
        notifications().cancelAll();

        // After this flag is set, the same offer push must not be shown.
        App.userConfig.setHasBuyed(true);
        assertNull(push("Offer", "Half price", "iap_normal"));
    }

    private static Notification push(String title, String body, String url) {
        // These are the extra keys that Firebase messaging reads for a notification's title and
        // body.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
        // When url is null the extra is left out entirely, so a plain push carries no url key at
        // all.
        if (url != null) {
            intent.putExtra("url", url);
        }
        Robolectric.buildService(FirebasePushService.class, intent).create().startCommand(0, 1);
        // Every push in these tests is read back from id 0, so a later push replaces the
        // notification stored there.
        return shadowOf(notifications()).getNotification(0);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) App.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
