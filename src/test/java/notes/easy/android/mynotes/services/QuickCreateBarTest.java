/*
 * Tests the notification bar for quick note creation, from its settings switch to the editor.
 * flipSwitch opens NotificationSettingActivity, clicks the bar's switch, checks that the click
 * sent a start to MainService, and runs that start once. The first test does not set the switch
 * first. After the flip it expects the switch stored as on, MainService.SERVICE_ON true and
 * foreground notification 300 shown. It then taps the bar's add button, expecting MainActivity to
 * be started with the create action and to hand off to an EditActivity that stays open. The second
 * test sets the switch on first, so the flip turns it off, and expects the service to leave the
 * foreground and stop itself.
 */
package notes.easy.android.mynotes.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.FrameLayout;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.NotificationSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class QuickCreateBarTest {

    @Test
    public void switchingTheBarOnShowsItAndItsNewNoteOpensTheEditor() {
        // A paused choreographer runs no frame callbacks on its own, so animations cannot advance
        // while the screens are driven.
        ShadowChoreographer.setPaused(true);
        MainService service = flipSwitch();
        assertTrue(App.userConfig.getWidgetNotifySwitch());
        assertTrue(MainService.SERVICE_ON);
        // 300 is the id that MainService uses for its foreground notification.
        assertEquals(300, shadowOf(service).getLastForegroundNotificationId());
        Notification bar = shadowOf(service).getLastForegroundNotification();
        assertNotNull(bar);

        // contentView is a RemoteViews object. apply inflates it into real views under a throwaway
        // parent, so that clicking the add button fires the PendingIntent attached to it.
        bar.contentView.apply(App.app, new FrameLayout(App.app)).findViewById(R.id.action_add).performClick();
        Intent tap = shadowOf(App.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("action_notification_create_new", tap.getAction());

        // setup drives the activity from create through resume, so MainActivity handles the tap's
        // action and starts the editor before get() returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("noti", editor.getStringExtra("edit_from"));
        // If the editor were not finishing after setup, it has accepted the intent that
        // MainActivity built.
        assertFalse(Robolectric.buildActivity(EditActivity.class, editor).setup().get().isFinishing());
    }

    @Test
    public void switchingTheBarOffStopsTheService() {
        ShadowChoreographer.setPaused(true);
        // The switch starts on here, so the click in flipSwitch turns it off.
        App.userConfig.setWidgetNotifySwitch(true);
        MainService service = flipSwitch();
        assertFalse(App.userConfig.getWidgetNotifySwitch());
        assertFalse(MainService.SERVICE_ON);
        // These two checks mean the service called stopForeground and stopSelf.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Taps the bar's switch in the notification settings and runs the service start it sends. */
    private static MainService flipSwitch() {
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        settings.findViewById(R.id.notification_switch).performClick();
        // getNextStartedService takes the start that the click sent, and the assertion makes sure
        // it targets MainService before the service is run.
        Intent start = shadowOf(settings).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        // The service instance is returned so that callers can read its foreground state through
        // its shadow.
        return Robolectric.buildService(MainService.class, start).create().startCommand(0, 1).get();
    }
}
