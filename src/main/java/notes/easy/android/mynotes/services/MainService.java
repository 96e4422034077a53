/*
 * Keeps a foreground service running with a persistent custom notification. Its buttons open
 * MainActivity to create a checklist, a note, a drawing or a picture note, or they stop the
 * service. onStartCommand posts the notification from createNotification and sets the static
 * SERVICE_ON flag that other code can read. It also handles the stop action sent back by the
 * notification's exit button, and onDestroy clears the flag.
 */
package notes.easy.android.mynotes.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.NotificationUtils;

public class MainService extends Service {
    public static boolean SERVICE_ON;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
        } catch (Exception ignored) {
        }
    }

    private Notification createNotification() {
        // Layout choice: ef by default, ei on GG-brand devices, and eg whenever the theme test
        // below passes, overriding the brand choice.
        int layout = R.layout.ef;
        if (DeviceUtils.INSTANCE.isGGBrand()) {
            layout = R.layout.ei;
        }
        // 33 = night mode with normal UI type
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            layout = R.layout.eg;
        }
        RemoteViews remoteViews = new RemoteViews(getPackageName(), layout);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notification");
        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        // The channel is created with the same id the builder uses, before the notification is
        // built.
        NotificationUtils.Companion.createMainNotificationChannel(this, "notification");
        builder.setSmallIcon(R.drawable.a81)
                .setCustomContentView(remoteViews);


        Notification notification = builder.build();
        // All five PendingIntents share request code 2; they stay distinct because their actions
        // differ, and FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
        PendingIntent pendingIntent_create = PendingIntent.getActivity(App.app, 2,
                new Intent(App.app, MainActivity.class).setAction("action_notification_create_checklist")
                , PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.action_checklist, pendingIntent_create);


        PendingIntent pendingIntentNote = PendingIntent.getActivity(App.app, 2,
                new Intent(App.app, MainActivity.class).setAction("action_notification_create_new")
                , PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.action_add, pendingIntentNote);


        PendingIntent pendingIntentDraw = PendingIntent.getActivity(App.app, 2,
                new Intent(App.app, MainActivity.class).setAction("action_notification_create_draw")
                , PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.action_draw, pendingIntentDraw);


        PendingIntent pendingIntentPhoto = PendingIntent.getActivity(App.app, 2,
                new Intent(App.app, MainActivity.class).setAction("action_notification_create_pics")
                , PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.action_pic, pendingIntentPhoto);

        // The exit button targets this service itself through getService, delivering
        // action_notification_stop_service back to onStartCommand.
        PendingIntent pendingIntentExit = PendingIntent.getService(App.app, 2,
                new Intent(App.app, MainService.class).setAction("action_notification_stop_service")
                , PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.action_exit, pendingIntentExit);


        return notification;

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // startForeground runs on every start, the stop request included, so the notification
            // is posted with id 300 before being removed below.
            startForeground(300, createNotification());
            SERVICE_ON = true;
            // Under START_STICKY the system may restart the service with a null intent, which then
            // only re-posts the notification.
            if (intent != null) {
                if ("action_notification_stop_service".equalsIgnoreCase(intent.getAction())) {
                    FirebaseReportUtils.getInstance().reportNew("setting_notification_cancel");
                    stopForeground(true);
                    stopSelf();
                    // stopSelf leads to onDestroy, which clears SERVICE_ON as well.
                    SERVICE_ON = false;
                }
            }
        } catch (Exception e) {
        }
        // Exceptions above are swallowed; START_STICKY asks the system to recreate the service if
        // its process is killed.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        SERVICE_ON = false;
    }
}
