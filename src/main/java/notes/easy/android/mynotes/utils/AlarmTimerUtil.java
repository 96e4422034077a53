/*
 * Schedules daily repeating wake-up alarms that broadcast to DailyReminderReceiver: the
 * DAILY_REMINDER action at 21:00 local time and the DAILY_CHECKLIST action at 20:00. Each method
 * builds today's target time, moves it to tomorrow if that time has passed, and registers it with
 * a one-day interval. The caller's hashCode becomes the PendingIntent request code, which decides
 * whether a call replaces an earlier alarm or adds another.
 */
package notes.easy.android.mynotes.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

import notes.easy.android.mynotes.receiver.DailyReminderReceiver;

public class AlarmTimerUtil {
    public static void setAlarmTimer(Context context, int hashCode) {
        long nowMilliSecond = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: called at 21:30, the first alarm is tomorrow at 21:00; called at 20:59, it is
        // today at 21:00. Exactly 21:00:00.000 is not later, so the alarm stays today.
        if (nowMilliSecond > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
        }

        // The same request code with the same intent yields the same PendingIntent, and
        // AlarmManager then replaces the earlier alarm instead of adding a second one.
        PendingIntent alarmProxyIntent = PendingIntent.getBroadcast(context,
                hashCode,
                new Intent(context, DailyReminderReceiver.class).setAction(DailyReminderReceiver.DAILY_REMINDER),
                0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // If the service is unavailable, nothing is scheduled and no error is raised.
        if (alarmManager != null) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    alarmProxyIntent);
        }
    }

    /**
     * Same as setAlarmTimer but at 20:00 with the checklist action; because the actions differ,
     * the two alarms stay separate even with the same hashCode.
     */
    public static void setRemindTimer(Context context, int hashCode) {
        long nowMilliSecond = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        if (nowMilliSecond > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
        }

        PendingIntent alarmProxyIntent = PendingIntent.getBroadcast(context,
                hashCode,
                new Intent(context, DailyReminderReceiver.class).setAction(DailyReminderReceiver.DAILY_CHECKLIST),
                0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    alarmProxyIntent);
        }
    }
}
