/*
 * Registers notification channels on Android 8.0 and later and does nothing on older versions.
 * Both functions take the channel id from the caller. They differ only in visible name, importance
 * and vibration: the main channel is low importance without vibration, and the other is high
 * importance with vibration.
 */
package notes.easy.android.mynotes.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class NotificationUtils {
    companion object {
        fun createMainNotificationChannel(context: Context, channel: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    channel, "easynotes", NotificationManager.IMPORTANCE_LOW
                ).apply {
                    description = "notify"
                    enableVibration(false)
                }

                val notificationManager =
                    context.getSystemService(NotificationManager::class.java)
                // If no NotificationManager is returned, registration is skipped without error.
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }

        fun createNotificationChannel(context: Context, channel: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    channel, "easy_notes",
                    NotificationManager
                        .IMPORTANCE_HIGH
                ).apply {
                    description = "notify"
                    enableVibration(true)
                }

                val notificationManager =
                    context.getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(notificationChannel)

            }
        }
    }
}
