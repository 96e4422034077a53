/*
 * Turns incoming broadcasts into local notifications: onReceive picks a builder by the intent's
 * action, and each builder registers the "local_notify" channel, builds a high-priority
 * auto-cancelling notification whose tap opens an activity with extras, and posts it. Every
 * notification is posted under id 4, so a new one replaces whichever of these is still showing.
 * The rotating variants keep their position in counters on App.userConfig (showCheckListReminder,
 * pushOnTuesday, pushOnFriday); each show reads the counter, picks content from it and then
 * advances it. Most builders report an analytics event after posting, and exceptions while
 * building or posting are caught and dropped, so a failure only means no notification.
 */
package notes.easy.android.mynotes.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.FRIDAY
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.TUESDAY
import java.util.Calendar.getInstance
import java.util.Date
import java.util.TimeZone

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.db.DbHelper
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.CalendarActivity
import notes.easy.android.mynotes.ui.activities.CategorySettingActivity
import notes.easy.android.mynotes.ui.activities.EditActivity
import notes.easy.android.mynotes.ui.activities.MainActivity
import notes.easy.android.mynotes.ui.activities.TranslateActivity
import notes.easy.android.mynotes.ui.activities.widget.WidgetSelectActivity
import notes.easy.android.mynotes.ui.fragments.DetailFragment
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.NotificationUtils
import notes.easy.android.mynotes.utils.date.DateUtils

class DailyReminderReceiver : BroadcastReceiver() {
    /**
     * Dispatches on the exact action string; an action matching none of the branches does nothing.
     * Only the DAILY_REMINDER and DAILY_CHECKLIST branches check appNotificationSwitch here, and
     * showNewStickerNoti checks it itself. The create-note and NOTI_DAILY_LOCAL branches post
     * regardless of the switch.
     */
    override fun onReceive(mContext: Context, intent: Intent) {
        when (intent.action) {
            // The last argument becomes the "from" value: 1 reports the first-reminder event, and
            // any other value reports the second-reminder event.
            CREATE_NOTES_1 -> {
                showCreateNoteNotification(mContext, R.drawable.a83, R.string.qt, R.string.qr, 1)
            }
            CREATE_NOTES_2 -> {
                showCreateNoteNotification(mContext, R.drawable.a84, R.string.qu, R.string.qs, 2)
            }
            // Nothing is shown once the user switched the app's notifications off.
            DAILY_REMINDER -> if (App.userConfig.appNotificationSwitch) {
                // Reads the hour in the device's default time zone, on a 0–23 scale.
                val calendar = getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                val curTime = calendar.get(HOUR_OF_DAY)
                // Both ends are inclusive, so anything from 21:00 to 22:59 passes: 22:30 gives
                // hour 22 and shows, while 20:59 gives 20 and 23:00 gives 23, and both are dropped
                // without rescheduling.
                if (21 <= curTime && 22 >= curTime) {
                    showDailyReminder(mContext)
                }
            }
            DAILY_CHECKLIST -> if (App.userConfig.appNotificationSwitch) {
                showCheckListReminder()
            }
            // These five branches share one builder; the category constant passed last sets the
            // from_daily extra and the PendingIntent request code.
            NOTI_NEW_STICK_BG -> {
                showNewStickerNoti(R.string.bl, R.string.pm, NEW_STICK_BG)
            }
            NOTI_NEW_DRAW_PEN -> {
                showNewStickerNoti(R.string.hm, R.string.pm, NEW_DRAWING_PEN)
            }
            NOTI_NEW_DRAW_BG -> {
                showNewStickerNoti(R.string.hl, R.string.pm, NEW_DRAWING_BG)
            }
            NOTI_NEW_EMOJI -> {
                showNewStickerNoti(R.string.i0, R.string.pm, NEW_EMOJI)
            }
            NOTI_NEW_FONT -> {
                showNewStickerNoti(R.string.kz, R.string.pm, NEW_FONT)
            }
            NOTI_DAILY_LOCAL -> {
                showDailyNotification(mContext)
            }
        }
    }
    /**
     * Shows one of four variants in turn, driven by userConfig.showCheckListReminder: 1→2→3→4→1.
     * Each variant is tied to a click number that rides along in the tap intent.
     */
    private fun showDailyReminder(context: Context) {
        // Each list begins with a 0 entry, so counter values 1 to 4 index these lists directly.
        val texts = listOf(0, R.string.py, R.string.py, R.string.py, R.string.py);
        val contexts = listOf(0, R.string.pu, R.string.pu, R.string.pu, R.string.pu);
        val icons = listOf(0, R.drawable.a83, R.drawable.a84, R.drawable.img_special8_select, R.drawable.a85);

        val randomRes: Int
        val content: Int
        val icon: Int
        var click = 0
        // Any counter value outside 1..4 (0, for example) reaches the else branch and leaves the
        // counter as it is. Resource id 0 then makes getString throw inside the try below, so
        // nothing is posted and the rotation stays where it is.
        when (App.userConfig.showCheckListReminder) {
            1 -> {
                randomRes = texts[1];
                content = contexts[1];
                icon = icons[1];
                // The counter advances before the notification is built, so the next call moves on
                // to the next variant even if posting this one fails.
                App.userConfig.showCheckListReminder = App.userConfig.showCheckListReminder+1;

                FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder1_show");
                click = 1;
            }

            2 -> {
                randomRes = texts[2];
                content = contexts[2];
                icon = icons[2];
                App.userConfig.showCheckListReminder = App.userConfig.showCheckListReminder+1;

                FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder2_show");
                click = 2;
            }

            3 -> {
                randomRes = texts[3];
                content = contexts[3];
                icon = icons[3];
                App.userConfig.showCheckListReminder = App.userConfig.showCheckListReminder+1;

                FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder3_show");
                click = 3;
            }

            4 -> {
                randomRes = texts[4];
                content = contexts[4];
                icon = icons[4];
                // Variant 4 wraps the counter back to 1 instead of incrementing it, which keeps it
                // inside 1..4.
                App.userConfig.showCheckListReminder = 1;

                FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder4_show");
                click = 4;
            }

            else -> {
                randomRes = 0;
                content = 0;
                icon = 0;
            }
        }

        try {
            val notificationManager = NotificationManagerCompat.from(App.app)
            NotificationUtils.createNotificationChannel(App.app, "local_notify")
            val intent = Intent(App.app, MainActivity::class.java)
            intent.putExtra("from_daily", 1)
            intent.putExtra("showDailyReminderClick", click)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 1313 and MainActivity are also used by showCheckListReminder, and
            // PendingIntent matching ignores extras. Both builders therefore resolve to the same
            // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest ones.
            val notificationBuilder = NotificationCompat.Builder(App.app, "local_notify")
                    .setSmallIcon(R.drawable.a81)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, icon))
                    .setContentTitle(App.app.getString(randomRes))
                    .setContentText(App.app.getString(content))
                    .setContentIntent(PendingIntent.getActivity(App.app, 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
            val notification = notificationBuilder.build()
            // Id 4 is shared by every builder in this receiver, so this replaces any notification
            // from the others that is still on screen.
            notificationManager.notify(4, notification)
            FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder_show")
        } catch (throwable: Exception) {
        }
    }

    /**
     * Opens EditActivity with from_daily set to 0 and the caller's from value under
     * "click_create_note_notification". The intent targets EditActivity, so request code 1313 here
     * does not clash with the MainActivity ones.
     */
    private fun showCreateNoteNotification(context: Context, iconRes: Int, titleRes: Int, textRes: Int, from: Int) {
        try {
            val notificationManager = NotificationManagerCompat.from(App.app)
            NotificationUtils.createNotificationChannel(App.app, "local_notify")
            val intent = Intent(App.app, EditActivity::class.java)
            intent.putExtra("from_daily", 0)
            intent.putExtra("click_create_note_notification", from)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val notificationBuilder = NotificationCompat.Builder(App.app, "local_notify")
                    .setSmallIcon(R.drawable.a81)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, iconRes))
                    .setContentTitle(App.app.getString(titleRes))
                    .setContentText(App.app.getString(textRes))
                    .setContentIntent(PendingIntent.getActivity(App.app, 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
            val notification = notificationBuilder.build()
            notificationManager.notify(4, notification)
            if (from == 1) {
                FirebaseReportUtils.getInstance().reportNew("first_reminder_show")
            } else {
                FirebaseReportUtils.getInstance().reportNew("second_reminder_show")
            }
        } catch (throwable: Exception) {
        }
    }

    /**
     * Posts only on Tuesday or Friday in the default time zone; any other weekday passes through
     * the when untouched and nothing is shown. Each day has its own counter taken modulo 8, which
     * selects one of eight title, text and icon triples.
     */
    private fun showDailyNotification(context: Context) {
        val calendarCurr = getInstance()
        calendarCurr.timeZone = TimeZone.getDefault()
        val calType = calendarCurr[DAY_OF_WEEK]
        when (calType) {
            TUESDAY -> {
                // Example: pushOnTuesday = 11 gives 11 % 8 = 3, so the fourth entries are used and
                // the tap opens CalendarActivity; the counter then becomes 12.
                val tueIdx = App.userConfig.pushOnTuesday%8


                val texts = listOf(R.string.a24, R.string.a25, R.string.a26, R.string.a27, R.string.a28, R.string.a29, R.string.a2_, R.string.a2a);
                val contexts = listOf(R.string.a0i, R.string.a0j, R.string.a0k, R.string.a0l, R.string.a0m, R.string.a0n, R.string.a0o, R.string.a0p);
                val icons = listOf(R.drawable.img_special1_select, R.drawable.img_special1_select, R.drawable.img_special10_select, R.drawable.img_shopping_thumb14, R.drawable.anime_view_06, R.drawable.img_school_thumb15, R.drawable.img_special31_select, R.drawable.img_special38_select);

                val randomRes = texts[tueIdx];
                val content = contexts[tueIdx];
                val icon = icons[tueIdx];

                // The counter advances before createNotification runs, so a swallowed failure
                // there still moves the next Tuesday on to the next entry.
                App.userConfig.pushOnTuesday = App.userConfig.pushOnTuesday+1;


                // Indices 0–3 carry the "notification_tue" week tag with category 0, and 4–7 carry
                // "notification_wed" with a category constant. That constant both marks the intent
                // and shifts the request code, so EDIT_PIC (11) gives 1324.
                when(tueIdx) {
                    0,1,2 -> {
                        createNotification(context, icon, tueIdx, "notification_tue", randomRes, content, 0, MainActivity::class.java);
                    };
                    3 -> {
                        createNotification(context, icon, tueIdx, "notification_tue", randomRes, content, 0, CalendarActivity::class.java);
                    }
                    4 -> {
                        createNotification(context, icon, tueIdx, "notification_wed", randomRes, content, NEW_STICK_BG, EditActivity::class.java);
                    }
                    5 -> {
                        createNotification(context, icon, tueIdx, "notification_wed", randomRes, content, NEW_EMOJI, EditActivity::class.java);
                    }
                    6 -> {
                        createNotification(context, icon, tueIdx, "notification_wed", randomRes, content, EDIT_PIC, EditActivity::class.java);
                    }
                    7 -> {
                        createNotification(context, icon, tueIdx, "notification_wed", randomRes, content, NEW_DRAWING_PEN, CategorySettingActivity::class.java);
                    }
                }

                // The event name follows the same split as the week tag: tue1–tue4 for indices 0–3
                // and wed1–wed4 for 4–7. It is reported even if createNotification failed
                // silently.
                when(tueIdx) {
                    0 -> {
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_tue1_show")
                    };
                    1 -> {
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_tue2_show")
                    }
                    2 -> {
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_tue3_show")
                    }
                    3 -> {
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_tue4_show")
                    }
                    4 -> {
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_wed1_show")
                    }
                    5 -> {
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_wed2_show")
                    }
                    6 -> {
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_wed3_show")
                    }
                    7 -> {
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_wed4_show")
                    }
                }

            };



            FRIDAY -> {
                // Same scheme as Tuesday, using its own pushOnFriday counter; pushOnFriday = 9
                // gives 9 % 8 = 1 and opens EditActivity.
                val friIdx = App.userConfig.pushOnFriday%8;

                val texts = listOf(R.string.a1u, R.string.a1v, R.string.a1w, R.string.a1x, R.string.a20, R.string.a21, R.string.a22, R.string.a23);
                val contexts = listOf(R.string.a0a, R.string.a0b, R.string.a0c, R.string.a0d, R.string.a0e, R.string.a0f, R.string.a0g, R.string.a0h);
                val icons = listOf(R.drawable.img_special_school02_select, R.drawable.img_special10_select, R.drawable.img_music_select03, R.drawable.a82, R.drawable.img_special7_select, R.drawable.a86, R.drawable.img_special7_select, R.drawable.img_special8_select);

                val randomRes = texts[friIdx];
                val content = contexts[friIdx];
                val icon = icons[friIdx];

                // This runs before the widget check below, so on a device without pin-widget
                // support index 3 is used up without anything being shown.
                App.userConfig.pushOnFriday = App.userConfig.pushOnFriday+1;


                when(friIdx) {
                    0 -> {
                        createNotification(context, icon, friIdx, "notification_fri", randomRes, content, 0, MainActivity::class.java);
                    };
                    1,2 -> {
                        createNotification(context, icon, friIdx, "notification_fri", randomRes, content, 0, EditActivity::class.java);
                    };
                    3 -> {
                        // Index 3 posts only when DeviceUtils.isPinWidgetSupport allows it;
                        // otherwise this Friday shows nothing.
                        if (DeviceUtils.isPinWidgetSupport(App.app)) {
                            createNotification(context, icon, friIdx, "notification_fri", randomRes, content, 0, WidgetSelectActivity::class.java);
                        }
                    }
                    4 -> {
                        // Indices 4–7 switch the week tag to "notification_sat" while still using
                        // category 0, so their request code stays 1313.
                        createNotification(context, icon, friIdx, "notification_sat", randomRes, content, 0, TranslateActivity::class.java);
                    }
                    5,6,7 -> {
                        createNotification(context, icon, friIdx, "notification_sat", randomRes, content, 0, MainActivity::class.java);
                    }
                }

                when(friIdx) {
                    0 -> {
                        FirebaseReportUtils.getInstance().reportNew("daily_notfi_fri1_show")
                    };
                    1 -> { FirebaseReportUtils.getInstance().reportNew("daily_notfi_fri2_show")  }
                    2 -> { FirebaseReportUtils.getInstance().reportNew("daily_notfi_fri3_show")  }
                    3 -> {
                        // This repeats the widget check so the fri4 event is reported only when
                        // the notification was actually attempted.
                        if (DeviceUtils.isPinWidgetSupport(App.app)) {
                            FirebaseReportUtils.getInstance().reportNew("daily_notfi_fri4_show")
                        }
                    };
                    4 -> { FirebaseReportUtils.getInstance().reportNew("daily_notfi_sat1_show")  }
                    5 -> { FirebaseReportUtils.getInstance().reportNew("daily_notfi_sat2_show")  }
                    6 -> { FirebaseReportUtils.getInstance().reportNew("daily_notfi_sat3_show")  }
                    7 -> { FirebaseReportUtils.getInstance().reportNew("daily_notfi_sat4_show")  }
                }
            };

        }
    }
    /**
     * Shared builder for the weekday rotation. from is the rotation index and travels as
     * "daily_report", typeReportStr travels as "week", and category travels as "from_daily" and is
     * added to 1313 for the request code. After posting, it reports the generic show event with
     * the current local time attached.
     */
    private fun createNotification(context: Context, iconRes: Int, from:Int, typeReportStr: String, titleRes: Int, textRes: Int, category: Int, clsn : Class<*>) {
        try {
            val notificationManager = NotificationManagerCompat.from(App.app)
            NotificationUtils.createNotificationChannel(App.app, "local_notify")
            val intent = Intent(App.app, clsn);
            // Both static DetailFragment counters are zeroed every time a rotation notification is
            // built, before it is posted.
            DetailFragment.adShows = 0
            DetailFragment.editExitTimes = 0

            intent.putExtra("from_daily", category)
            intent.putExtra("week", typeReportStr)
            intent.putExtra("daily_report", from)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val notificationBuilder = NotificationCompat.Builder(App.app, "local_notify")
                    .setSmallIcon(R.drawable.a81)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, iconRes))
                    .setContentTitle(App.app.getString(titleRes))
                    .setContentText(App.app.getString(textRes))
                    .setContentIntent(PendingIntent.getActivity(App.app, 1313 + category, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
            val notification = notificationBuilder.build()
            notificationManager.notify(4, notification)

            val bundleShow = Bundle();
            // The time is formatted with DateUtils.LOCAL_TIME_PATTEN2 in the device's default
            // locale settings.
            bundleShow.putString("key_noti", DateUtils.getString(Date(System.currentTimeMillis()), DateUtils.LOCAL_TIME_PATTEN2));
            FirebaseReportUtils.getInstance().reportNew("daily_notfi_show", bundleShow);
        } catch (throwable: Exception) {
        }
    }

    /**
     * 弹r通知
     */
    private fun showNewStickerNoti(tr: Int, c: Int, category: Int) {
        // The switch is consulted only when userConfig is non-null; with a null config this goes
        // ahead and posts.
        if (App.userConfig != null && !App.userConfig.appNotificationSwitch) {
            return
        }
        val calendarCurr = getInstance()
        calendarCurr.timeZone = TimeZone.getDefault()
        try {
            val notificationManager = NotificationManagerCompat.from(App.app);
            NotificationUtils.createNotificationChannel(App.app, "local_notify")
            val intent = Intent(App.app, EditActivity::class.java);
            DetailFragment.adShows = 0
            DetailFragment.editExitTimes = 0

            // Unlike the other builders, this one sets no large icon and reports no analytics
            // event. The category sets the request code, so NEW_FONT (10) gives 1323 and each kind
            // keeps its own extras.
            intent.putExtra("from_daily", category)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val notificationBuilder = NotificationCompat.Builder(App.app, "local_notify")
                    .setSmallIcon(R.drawable.a81)
                    .setContentTitle(App.app.getString(tr))
                    .setContentText(App.app.getString(c))
                    .setContentIntent(PendingIntent.getActivity(App.app, 1313 + category, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
            val notification = notificationBuilder.build();
            notificationManager.notify(4, notification)

        } catch (throwable: Exception) {
        }
    }


    /**
     * checklist notify
     */

    private fun showCheckListReminder() {
        try {
            // Posts only when at least one checklist note was modified within the last 12 hours
            // (INTERVAL_HOUR × 12 = 43,200,000 ms) and its content contains the literal "[ ]". A
            // null or empty list posts nothing.
            val list = DbHelper.getInstance().getChecklists();
            if (list != null && list.size > 0) {
                var needShow = false;
                for(note in list) {
                    // An exception from one note only skips that note; the scan continues with the
                    // rest.
                    try {
                        val time = System.currentTimeMillis();

                        // Example: a note edited 11 hours ago whose content holds "[ ]" qualifies
                        // and stops the scan, while one edited 13 hours ago is ignored whatever
                        // its content.
                        if (time - note.lastModification <= AlarmManager.INTERVAL_HOUR*12 &&
                                !TextUtils.isEmpty(note.content)) {
                            if (note.content.contains("[ ]")) {
                                needShow = true;
                                break;
                            }
                        }

                    } catch (e : Exception) {

                    }
                }

                if (!needShow) {
                    return;
                }

                val calendarCurr = getInstance()
                calendarCurr.timeZone = TimeZone.getDefault()
                val notificationManager = NotificationManagerCompat.from(App.app);
                NotificationUtils.createNotificationChannel(App.app, "local_notify")
                val intent = Intent(App.app, MainActivity::class.java);
                // This extra uses the key "from_daily1", not "from_daily" as the other builders
                // do.
                intent.putExtra("from_daily1", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val notificationBuilder = NotificationCompat.Builder(App.app, "local_notify")
                        .setSmallIcon(R.drawable.a81)
                        .setContentTitle(App.app.getString(R.string.pt))
                        .setContentText(App.app.getString(R.string.ps))
                        .setContentIntent(PendingIntent.getActivity(App.app, 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                val notification = notificationBuilder.build();
                notificationManager.notify(4, notification)
                FirebaseReportUtils.getInstance().reportNew("noti_checklist_reminder_show")
            }

        } catch (e : Exception) {

        }

    }


    companion object {
        @JvmField
        var DAILY_REMINDER = "daily.reminder.common"
        @JvmField
        var DAILY_CHECKLIST = "daily.reminder.checklist"
        @JvmField
        var NOTI_NEW_STICK_BG = "daily.reminder.newsticker"
        @JvmField
        var NOTI_NEW_DRAW_PEN = "daily.reminder.newpens"
        @JvmField
        var NOTI_NEW_DRAW_BG = "daily.reminder.newdrawbg"
        @JvmField
        var NOTI_NEW_EMOJI = "daily.reminder.newemoji"
        @JvmField
        var NOTI_NEW_FONT = "daily.reminder.newfont"
        @JvmField
        var NOTI_DAILY_LOCAL = "daily.local.notify"

        /**
         * Category codes are sent as the "from_daily" extra and added to 1313 for PendingIntent
         * request codes; 0 stands for no category. Keeping these values distinct keeps each
         * category's PendingIntent separate.
         */
        const val NEW_STICK_BG = 6
        const val NEW_DRAWING_PEN = 7
        const val NEW_DRAWING_BG = 8
        const val NEW_EMOJI = 9
        const val NEW_FONT = 10
        const val EDIT_PIC = 11
        const val RECORD = 12
        const val TAKE_PHOTO = 15
        const val SHARE_LONGPIC = 16


        const val CREATE_NOTES_1 = "create_notes_1"
        const val CREATE_NOTES_2 = "create_notes_2"
    }
}
