/*
 * Posts a high-priority local notification chosen by the action of the intent that starts the
 * service. onStartCommand sends one action to a fixed daily notification, another to a checklist
 * reminder, and a third to stopSelf. The reminder shows only when the first checklist from
 * DbHelper still has an unchecked item. Both posting paths share the "local_notify" channel,
 * notification id MSCK and a tap intent that opens MainActivity with a marker extra, and report a
 * show event through FirebaseReportUtils. On Android O and later each posted notification also
 * moves the service to the foreground.
 */
package notes.easy.android.mynotes.services

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import java.util.Calendar
import java.util.TimeZone
import notes.easy.android.mynotes.db.DbHelper
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.MainActivity
import notes.easy.android.mynotes.utils.NotificationUtils

class DailyNotificationService : Service() {

    companion object{
        /**
         * Intent actions matched in onStartCommand; senders must use these exact strings.
         */
        private const val DIALY = "alarm.launcher.notify1"
        private const val DAILY_REMINDER = "alarm.launcher.notify.remind"
        private const val STOP = "alarm.launcher.notify.stop"
        /**
         * Shared by both notifications and by startForeground, so each new post replaces the one
         * still shown instead of stacking beside it.
         */
        private const val MSCK = 4
    }

    /**
     * Started service only; returning null refuses any bind request.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent or an action matching none of the constants does nothing.
        intent?.apply {
            when(action){
                DIALY -> {
                    createNotify()
                }
                STOP ->{
                    stopSelf()
                }
                DAILY_REMINDER->{
                    createNotifyReminder()
                }
            }
        }

        // The system may recreate the service after killing it and call onStartCommand again with
        // a null intent, which the safe call above skips.
        return START_STICKY
    }

    /**
     * Any exception is logged and posts nothing; the show event is reported only once the
     * notification is posted.
     */
    private fun createNotify(){
        try {

            val calendar: Calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getDefault()

            val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(this)
            // The channel must exist before the notification is posted, since on O and later a
            // notification on a missing channel is not shown.
            NotificationUtils.createNotificationChannel(this, "local_notify")

            val openClockNotifyActivity = Intent(this, MainActivity::class.java)
            // MainActivity can read this extra to know the daily notification was tapped; the
            // checklist path sets from_daily1 instead.
            openClockNotifyActivity.putExtra("from_daily",1)

            // Needed because the activity is started from a service context, which has no task of
            // its own.
            openClockNotifyActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Both methods use request code 1313 for the same MainActivity component, and extras
            // do not count when PendingIntents are matched, so they share one PendingIntent whose
            // extras FLAG_UPDATE_CURRENT rewrites to those of whichever method ran last.
            val notification = NotificationCompat.Builder(this, "local_notify")
                .setContentTitle(getString(R.string.py))
                .setContentText(
                    getString(R.string.pu)
                )
                .setContentIntent(PendingIntent.getActivity(this, 1313, openClockNotifyActivity, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.jv)

            val build=notification.build()
            // Posted first, then handed to startForeground with the same id and object, so the
            // foreground call reuses this notification rather than adding one.
            notificationManagerCompat.notify(MSCK,build)
            FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder_show")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(MSCK, build)
            }
        }catch (e: Exception){
            Log.e("DailyNotificationService", "Daily notification failed", e)
        }

    }

    /**
     * Posts only when the first checklist's content holds an unchecked item ("[ ]"). A null or
     * empty list, or empty content, posts nothing.
     */
    private fun createNotifyReminder(){
        try {
            val checklists= DbHelper.getInstance().checklists
            if(checklists!=null){
                if(checklists.size>0){
                    // Only the first entry is examined; later checklists are ignored even if they
                    // hold unchecked items.
                    var content=checklists[0].content
                    if(!TextUtils.isEmpty(content)){
                        if(!TextUtils.isEmpty(content)){
                            // Content "[x] milk" returns here with nothing posted; "[x] milk [ ]
                            // eggs" contains "[ ]" and goes on to post.
                            if(!content.contains("[ ]")) return
                        }
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.timeZone = TimeZone.getDefault()

                        val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(this)
                        NotificationUtils.createNotificationChannel(this, "local_notify")

                        val openClockNotifyActivity = Intent(this, MainActivity::class.java)
                        // A key distinct from the daily path's, so MainActivity can tell which
                        // notification opened it.
                        openClockNotifyActivity.putExtra("from_daily1",1)

                        openClockNotifyActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        val notification = NotificationCompat.Builder(this, "local_notify")
                            .setContentTitle(getString(R.string.pt))
                            .setContentText(
                                getString(R.string.ps)
                            )
                            .setContentIntent(PendingIntent.getActivity(this, 1313, openClockNotifyActivity, PendingIntent.FLAG_UPDATE_CURRENT))
                            .setAutoCancel(true)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSmallIcon(R.drawable.jv)

                        val build=notification.build()
                        // Same id MSCK as the daily notification, so this replaces it if it is
                        // still showing.
                        notificationManagerCompat.notify(MSCK,build)
                        FirebaseReportUtils.getInstance().reportNew("noti_checklist_reminder_show")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForeground(MSCK, build)
                        }
                    }
                }
            }

        }catch (e: Exception){
            Log.e("DailyNotificationService", "Checklist reminder failed", e)
        }
    }
}
