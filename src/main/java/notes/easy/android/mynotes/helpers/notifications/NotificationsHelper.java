package notes.easy.android.mynotes.helpers.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

/**
 * Builds and posts one notification: create it, add to it, then show it.
 */
public class NotificationsHelper {
    private final Context mContext;
    private NotificationCompat.Builder mBuilder;

    public NotificationsHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /** A notification that opens {@code intent} when tapped and goes away then. */
    public NotificationsHelper createStandardNotification(NotificationChannels.NotificationChannelNames channel,
                                                          int smallIcon, String title, PendingIntent intent) {
        NotificationChannels.createChannel(mContext, channel);
        mBuilder = new NotificationCompat.Builder(mContext, channel.getId())
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        return this;
    }

    /** A reminder: like the standard one, shown with high priority as a reminder. */
    public NotificationsHelper createStandardNotification1(NotificationChannels.NotificationChannelNames channel,
                                                           int smallIcon, String title, PendingIntent intent) {
        createStandardNotification(channel, smallIcon, title, intent);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER);
        return this;
    }

    public NotificationsHelper setLedActive() {
        mBuilder.setLights(Color.BLUE, 1000, 3000);
        return this;
    }

    public NotificationsHelper setMessage(String message) {
        mBuilder.setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        return this;
    }

    /**
     * A ringtone uri from the settings; none set means the default notification sound, an empty
     * one means silence.
     */
    public void setRingtone(String ringtone) {
        if (ringtone == null) {
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else if (!ringtone.isEmpty()) {
            mBuilder.setSound(Uri.parse(ringtone));
        }
    }

    public void setVibration() {
        mBuilder.setVibrate(new long[]{500, 500});
    }

    public NotificationCompat.Builder getBuilder() {
        return mBuilder;
    }

    public void show() {
        show(0);
    }

    /** Posts under {@code id}; a later notification with the same id replaces it. */
    public void show(long id) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify((int) id, mBuilder.build());
        }
    }
}
