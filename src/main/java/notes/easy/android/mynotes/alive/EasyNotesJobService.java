/*
 * Runs as a scheduled job that decides whether to post one reminder or feature notification, and
 * passes it to DailyReminderReceiver as a broadcast. onStartJob skips the run on some devices or
 * in landscape. Otherwise it makes sure Firebase and App.userConfig exist, re-arms the alarm
 * timers, and then records the current hour and weekday into fields. Users whose getNewUser flag
 * is false go through doNotifyPush, which takes the first matching case in a fixed priority order.
 * New users can only get the Tuesday or Friday morning daily notification. App.userConfig holds
 * the shared timestamps and once-only flags that keep each notification from repeating, and every
 * path returns false, so no work is left running after onStartJob returns.
 */
package notes.easy.android.mynotes.alive;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.helpers.notifications.NotificationChannels;
import notes.easy.android.mynotes.helpers.notifications.NotificationsHelper;
import notes.easy.android.mynotes.receiver.DailyReminderReceiver;
import notes.easy.android.mynotes.ui.activities.BackupAndRestoreActivity;
import notes.easy.android.mynotes.utils.AlarmTimerUtil;
import notes.easy.android.mynotes.utils.NetworkUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.utils.date.DateUtils;

public class EasyNotesJobService extends JobService {
    public static final String TAG = EasyNotesJobService.class.getSimpleName();
    /**
     * Set by onStartJob from the local calendar before any push logic runs. doNotifyPush reads
     * curWeek from this field but takes its hour from its parameter, so both must be set before it
     * is called.
     */
    int curHour = 0;
    int curWeek = 0;

    /**
     * Tests the cases top to bottom and takes only the first match, so on any run an earlier case
     * hides the later ones. Most branches build a broadcast intent and set lastPushTime, and the
     * caller's 30-minute gate on lastPushTime then spaces out pushes.
     */
    private void doNotifyPush(int curHour) {
        Intent intent = null;
        if (App.userConfig != null) {
            // Once 18 hours (64,800,000 ms) have passed since first use with no active notes, the
            // first create-note reminder fires; setting its flag makes it one-time.
            if (System.currentTimeMillis() - App.userConfig.getFirstTime() >= 18 * 60 * 60 * 1000L
                    && DbHelper.getInstance().getNotesActive().size() == 0
                    && !App.userConfig.getNoteNotCreateNotification1()) {
                intent = new Intent(EasyNotesJobService.this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.CREATE_NOTES_1);
                App.userConfig.setNoteNotCreateNotification1(true);
                App.userConfig.setLastPushTime(System.currentTimeMillis());
            } else if (System.currentTimeMillis() - App.userConfig.getFirstTime() >= 24 * 60 * 60 * 1000L
                    && DbHelper.getInstance().getNotesActive().size() == 0
                    && !App.userConfig.getNoteNotCreateNotification2()) {
                // This case is reached only after the first reminder's flag is set or its checks
                // fail. Example: at 30 hours with zero notes and neither flag set, the 18-hour
                // case is tested first and sends CREATE_NOTES_1, so CREATE_NOTES_2 is sent on a
                // later run.
                intent = new Intent(EasyNotesJobService.this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.CREATE_NOTES_2);
                App.userConfig.setNoteNotCreateNotification2(true);
                App.userConfig.setLastPushTime(System.currentTimeMillis());
            } else if (NetworkUtils.isNetworkConnected(EasyNotesJobService.this) && DbHelper.getInstance().getNotesActive().size() > 5
                    && System.currentTimeMillis() - App.userConfig.getFirstTime() >= 7 * 24 * 60 * 60 * 1000L
                    && System.currentTimeMillis() - App.userConfig.getTimeBackupLastNotifyTime() >= 3 * 24 * 60 * 60 * 1000L
                    && curHour <= 11
                    && !App.userConfig.getAutoBackupSwitch()) {
                // This case needs a network connection, more than 5 active notes, 7 days since
                // first use, 3 days since the last backup notification, auto backup off, and an
                // hour of at most 11, which with the caller's 8 to 21 window means 8 to 11. It
                // posts its own notification, so intent stays null.
                showBackupNoti();
                App.userConfig.setLastPushTime(System.currentTimeMillis());
            } else if ((curWeek == 3 || curWeek == 6) && curHour >= 8 && curHour <= 11
                    && System.currentTimeMillis() - App.userConfig.getDailyPushTime() > 15 * 60 * 60 * 1000) {
                // Calendar.DAY_OF_WEEK values 3 and 6 are Tuesday and Friday, and the 15-hour gap
                // (54,000,000 ms) allows one push per such morning. The time is stored before the
                // language check, so an unlisted language still waits another 15 hours.
                App.userConfig.setDailyPushTime(System.currentTimeMillis());
                Locale systemLocale = ScreenUtils.getSystemLocale();
                String lang = "en_US";
                if (systemLocale != null) {
                    lang = systemLocale.toString();
                }

                // Turns a locale string such as "en_US" into "en". With no system locale the
                // default gives "en". A string shorter than 2 characters throws and falls back.
                try {
                    lang = lang.substring(0, 2).toLowerCase();
                } catch (Exception e) {
                    lang = "zh";
                }
                // Only languages in Constants.locals get the daily notification. Otherwise intent
                // stays null and lastPushTime is not updated.
                if (Constants.locals.contains(lang)) {
                    intent = new Intent(EasyNotesJobService.this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.NOTI_DAILY_LOCAL);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_noti", DateUtils.getString(new Date(System.currentTimeMillis()), DateUtils.LOCAL_TIME_PATTEN2));
                    FirebaseReportUtils.getInstance().reportNew("daily_notfi_send", bundle);
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                }

            } else {
                // Feature announcements go one per run, in this order. Each is skipped once either
                // of its two flags is true, and only the second flag is set here. The first also
                // needs at least one active note, so without notes the chain starts at the
                // NOTI_NEW_DRAW_PEN case.
                if (DbHelper.getInstance().getNotesActive().size() > 0 && !App.userConfig.isNewReleasePromoteShow() && !App.userConfig.isNewReleasePromoteShow1()) {
                    intent = new Intent(EasyNotesJobService.this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.NOTI_NEW_STICK_BG);
                    App.userConfig.setNewReleasePromoteShow1(true);
                    FirebaseReportUtils.getInstance().reportNew("notify_new_stick_bg_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                } else if (!App.userConfig.isNewDrawPenRelea() && !App.userConfig.isNewDrawPenRelea1()) {
                    intent = new Intent(EasyNotesJobService.this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.NOTI_NEW_DRAW_PEN);
                    App.userConfig.setNewDrawPenRelea1(true);
                    FirebaseReportUtils.getInstance().reportNew("notify_new_drawing_pen_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                } else if (!App.userConfig.isNewDrawBgRelea() && !App.userConfig.isNewDrawBgRelea1()) {
                    intent = new Intent(EasyNotesJobService.this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.NOTI_NEW_DRAW_BG);
                    App.userConfig.setNewDrawBgRelea1(true);
                    FirebaseReportUtils.getInstance().reportNew("notify_new_drawing_bg_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                } else if (!App.userConfig.isNewEmojiRelea() && !App.userConfig.isNewEmojiRelea1()) {
                    intent = new Intent(EasyNotesJobService.this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.NOTI_NEW_EMOJI);
                    App.userConfig.setNewEmojiRelea1(true);
                    FirebaseReportUtils.getInstance().reportNew("notify_new_emoji_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                } else if (!App.userConfig.isNewFontRelea() && !App.userConfig.isNewFontRelea1()) {
                    intent = new Intent(EasyNotesJobService.this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.NOTI_NEW_FONT);
                    App.userConfig.setNewFontRelea1(true);
                    FirebaseReportUtils.getInstance().reportNew("notify_new_font_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                }
            }
            // Intent is null when the chosen case posted its own notification, when the language
            // was not listed, or when no case matched.
            if (intent != null) {
                sendBroadcast(intent);
            }
        }

    }

    /**
     * Posts the backup reminder on the BACKUPS channel, with a tap that opens
     * BackupAndRestoreActivity carrying the "title" and "url" extras. Request code 0 with
     * FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its extras. The notify
     * time stored at the end feeds the three-day gap checked in doNotifyPush.
     */
    private void showBackupNoti() {
        Intent backuprestore = new Intent(this, BackupAndRestoreActivity.class);
        backuprestore.putExtra("title", "backupshow2");
        Bundle b = new Bundle();
        b.putString("url", "backup");
        backuprestore.putExtras(b);
        PendingIntent mPending = PendingIntent.getActivity(this, 0,
                backuprestore, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationsHelper notificationsHelper = new NotificationsHelper(this);
        notificationsHelper.createStandardNotification(
                NotificationChannels.NotificationChannelNames.BACKUPS, R.drawable.a81, getResources().getString(R.string.bj), mPending)
                .setMessage(getResources().getString(R.string.a15));
        notificationsHelper.show();
        App.userConfig.setTimeBackupLastNotifyTime(System.currentTimeMillis());
        FirebaseReportUtils.getInstance().reportNew("time_notfi_backup_regular_show");
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // A brand string containing "moto", or a landscape screen, skips the whole run. This
        // return reports the work as done without a jobFinished call.
        if (Build.BRAND.toLowerCase().contains("moto") || ScreenUtils.isScreenOriatationLandscap(this)) {
            return false;
        }
        try {
            // Firebase is initialized here if the app has not done it yet, before the report calls
            // below; any failure is ignored so the job still runs.
            if (!App.hasInitFirebase) {
                FirebaseApp.initializeApp(this);
            }
        } catch (Exception e) {
        }
        try {
            // The job can start while App.userConfig is unset, so it is created here before any
            // preference is read.
            if (App.userConfig == null) {
                App.userConfig = UserConfig.Companion.newInstance(getApplicationContext());
            }
            // With notifications on, both timers are re-armed on every run with the same argument,
            // 20.
            if (App.userConfig.getAppNotificationSwitch()) {
                AlarmTimerUtil.setRemindTimer(EasyNotesJobService.this, 20);
            }
            if (App.userConfig.getAppNotificationSwitch()) {
                AlarmTimerUtil.setAlarmTimer(EasyNotesJobService.this, 20);
            }
            // The local hour (0 to 23) and weekday (1 = Sunday through 7 = Saturday) are captured
            // once and shared with doNotifyPush through the fields.
            final Calendar c = Calendar.getInstance();
            c.setTime(new Date(System.currentTimeMillis()));
            curHour = c.get(Calendar.HOUR_OF_DAY);
            curWeek = c.get(Calendar.DAY_OF_WEEK);
            if (!App.userConfig.getNewUser()) {//老用户
                // Returning users get at most one push per 30 minutes (1,800,000 ms), and only
                // between 08:00 and 21:59.
                if (curHour >= 8 && curHour <= 21
                        && System.currentTimeMillis() - App.userConfig.getLastPushTime() >= 30 * 60 * 1000
                        && App.userConfig != null && App.userConfig.getAppNotificationSwitch()) {
                    doNotifyPush(curHour);
                }
            } else {
                // New users are limited to the daily notification, and only after
                // getFirstWriteNote is true. This path does not update lastPushTime.
                if (App.userConfig.getFirstWriteNote() &&
                        App.userConfig != null
                        && App.userConfig.getAppNotificationSwitch() && (curWeek == 3 || curWeek == 6) && curHour >= 8 && curHour <= 11
                        && System.currentTimeMillis() - App.userConfig.getDailyPushTime() > 15 * 60 * 60 * 1000) {
                    App.userConfig.setDailyPushTime(System.currentTimeMillis());
                    Locale systemLocale = ScreenUtils.getSystemLocale();
                    String lang = "en_US";
                    if (systemLocale != null) {
                        lang = systemLocale.toString();
                    }
                    try {
                        lang = lang.substring(0, 2).toLowerCase();
                    } catch (Exception e) {
                        // Unlike doNotifyPush, this path falls back to "en".
                        lang = "en";
                    }
                    if (Constants.locals.contains(lang)) {
                        sendBroadcast(new Intent(EasyNotesJobService.this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.NOTI_DAILY_LOCAL));
                        Bundle bundle = new Bundle();
                        bundle.putString("key_noti", DateUtils.getString(new Date(System.currentTimeMillis()), DateUtils.LOCAL_TIME_PATTEN2));
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_send", bundle);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the finally block still marks the job finished.
            Log.e(TAG, "AliveJob service is run error: " + e.toString());
        } finally {
            try {
                // Marks this run done with no reschedule and ignores any failure from jobFinished.
                // The periodic schedule set in SyncUtils still triggers the next run.
                jobFinished(params, false);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Called when the system stops the job early. It reports the job finished and returns false,
     * so the interrupted run is not retried.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        try {
            jobFinished(jobParameters, false);
        } catch (Exception e) {
        }
        return false;
    }
}
