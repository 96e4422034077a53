package notes.easy.android.mynotes.helpers.notifications;

import android.content.Context;

import notes.easy.android.mynotes.utils.NotificationUtils;

/**
 * The notification channels of the app's own notifications: backup prompts stay quiet, reminders
 * sound and vibrate.
 */
public class NotificationChannels {

    public enum NotificationChannelNames {
        BACKUPS("backups", false),
        REMINDERS("reminders", true);

        private final String id;
        private final boolean important;

        NotificationChannelNames(String id, boolean important) {
            this.id = id;
            this.important = important;
        }

        public String getId() {
            return id;
        }
    }

    /** Creates the channel on API 26 and later; creating it again changes nothing. */
    public static void createChannel(Context context, NotificationChannelNames channel) {
        if (channel.important) {
            NotificationUtils.Companion.createNotificationChannel(context, channel.id);
        } else {
            NotificationUtils.Companion.createMainNotificationChannel(context, channel.id);
        }
    }
}
