/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications. onMessageReceived
 * forwards only messages that carry a notification part. sendNotification maps the data payload's
 * "url" value to a target activity and extras, and may drop the push entirely based on VIP status,
 * the backup setting, the note count or install age. It then posts the result on the "fcm_notify"
 * channel, and the url value is also copied into the launched intent's extras.
 */
package notes.easy.android.mynotes.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.List;
import java.util.Map;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.faq.FaqActivity;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.receiver.DailyReminderReceiver;
import notes.easy.android.mynotes.ui.activities.BackupAndRestoreActivity;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.SettingActivityNew;
import notes.easy.android.mynotes.ui.activities.TranslateActivity;
import notes.easy.android.mynotes.ui.activities.VipBillingActivityA78VersionCase2;
import notes.easy.android.mynotes.ui.activities.VipBillingActivityOldUsers;
import notes.easy.android.mynotes.ui.fragments.DetailFragment;

public class FirebasePushService extends FirebaseMessagingService {
  @Override
  public void onDeletedMessages() {
    super.onDeletedMessages();
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    RemoteMessage.Notification notification = remoteMessage.getNotification();
    Map<String, String> dataPayload = remoteMessage.getData();

    Log.e("FirebasePushService", "Message data payload: " + dataPayload);

    // Data-only messages, with no notification part, are logged above but produce nothing.
    if (notification != null) {
      sendNotification(notification, dataPayload);
    }
  }

  private void sendNotification(RemoteMessage.Notification body, Map<String, String> dataPayload) {
    Intent intent=null;
    Bundle bundle = new Bundle();
    // A missing url key gives null; no branch below matches null, so such pushes fall to the final
    // else and open MainActivity.
    String url = dataPayload.get("url");
    bundle.putString("url",url);

    // Keys are compared ignoring case, so "Backup" and "BACKUP" also take this branch.
    if ("backup".equalsIgnoreCase(url)) {
      // The backup push is dropped when automatic backup is already switched on.
      if (App.userConfig.getAutoBackupSwitch()) return;
      intent = new Intent(this, BackupAndRestoreActivity.class).putExtra("fcm", 1);
    } else if ("edit_backgroud".equalsIgnoreCase(url)) {
      // Each editor branch resets DetailFragment's static adShows and editExitTimes counters to 0
      // before opening EditActivity with its from_daily code.
      DetailFragment.adShows = 0;
      DetailFragment.editExitTimes = 0;
      intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.NEW_STICK_BG);
    } else if ("edit_emoji".equalsIgnoreCase(url)) {
      DetailFragment.adShows = 0;
      DetailFragment.editExitTimes = 0;
      intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.NEW_EMOJI);
    } else if ("edit_font".equalsIgnoreCase(url)) {
      DetailFragment.adShows = 0;
      DetailFragment.editExitTimes = 0;
      intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.NEW_FONT);
    } else if ("edit_draw".equalsIgnoreCase(url)) {
      DetailFragment.adShows = 0;
      DetailFragment.editExitTimes = 0;
      intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.NEW_DRAWING_BG);
    } else if ("edit_pen".equalsIgnoreCase(url)) {
      DetailFragment.adShows = 0;
      DetailFragment.editExitTimes = 0;
      intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.NEW_DRAWING_PEN);
    } else if ("iap_normal".equalsIgnoreCase(url)) {
      // VIP users get no notification for this push.
      if (App.isVip()) return;
      intent = new Intent(this, VipBillingActivityA78VersionCase2.class);
      intent.putExtra("reason", "notifi_normal");
    } else if ("pdf".equalsIgnoreCase(url)) {
      intent = new Intent(this,EditActivity.class).putExtra("from_daily",11);
    }else if ("iap_special50".equalsIgnoreCase(url) && !App.isVip()) {
      if (App.userConfig == null) return;
      List<Note> notesList = DbHelper.getInstance().getNotesActive();
      // At least two active notes are required; with zero or one the push is dropped.
      if (notesList.size() <= 1) return;
      long l = System.currentTimeMillis() - App.userConfig.getFirstTime();
      // 1000*60*60*24*7 is 604,800,000 ms, seven days, which still fits in an int; this offer
      // needs at least seven days since getFirstTime.
      if (l < (1000 * 60 * 60 * 24 * 7)) return;
      intent = new Intent(this, VipBillingActivityOldUsers.class);
      intent.putExtra("notify_push", "billing");
      intent.putExtra("reason", "notifi_special");
      intent.putExtra("discount", "50%");
        FirebaseReportUtils.getInstance().reportNew("notify_old_user_vip");
    } else if ("iap_special30".equalsIgnoreCase(url) && !App.isVip()) {
      if (App.userConfig == null) return;
      List<Note> notesList = DbHelper.getInstance().getNotesActive();
      if (notesList.size() <= 1) return;
      long l = System.currentTimeMillis() - App.userConfig.getFirstTime();
      // Elapsed time must fall in [5, 7) days: 6 days (518,400,000 ms) passes, while exactly 7
      // days is rejected here and left to the 50% branch.
      if (l < (1000 * 60 * 60 * 24 * 5) || l >= (1000 * 60 * 60 * 24 * 7)
      ) return;
      intent = new Intent(this, VipBillingActivityOldUsers.class);
      intent.putExtra("notify_push", "billing");
      intent.putExtra("reason", "notifi_special");
      intent.putExtra("discount", "30%");
        FirebaseReportUtils.getInstance().reportNew("notify_old_user_vip7");
    } else if ("iap_special10".equalsIgnoreCase(url) && !App.isVip()) {
      if (App.userConfig == null) return;
      List<Note> notesList = DbHelper.getInstance().getNotesActive();
      if (notesList.size() <= 1) return;
      long l = System.currentTimeMillis() - App.userConfig.getFirstTime();
      // The window is [3, 5) days, so the three special offers cover separate age ranges and at
      // most one can match a given moment.
      if (l < (1000 * 60 * 60 * 24 * 3) || l >= (1000 * 60 * 60 * 24 * 5)
      ) return;
      intent = new Intent(this, VipBillingActivityOldUsers.class);
      intent.putExtra("notify_push", "billing");
      intent.putExtra("reason", "notifi_special");
      intent.putExtra("discount", "10%");
        FirebaseReportUtils.getInstance().reportNew("notify_old_user_vip9");
    }

    else if ("update".equalsIgnoreCase(url)){
      intent = new Intent(this,MainActivity.class);
    }
    else if ("edit".equalsIgnoreCase(url)){
      intent = new Intent(this,EditActivity.class);
    }
    else if("edit_checklist".equalsIgnoreCase(url)){
      intent = new Intent(this,EditActivity.class).putExtra("from_daily",1);
    }
    else if("edit_record".equalsIgnoreCase(url)){
      intent = new Intent(this,EditActivity.class).putExtra("from_daily",DailyReminderReceiver.RECORD);
    }
    else if("edit_pic".equalsIgnoreCase(url)){
      intent = new Intent(this,EditActivity.class).putExtra("from_daily",DailyReminderReceiver.EDIT_PIC);
    }
    else if("setting_translate".equalsIgnoreCase(url)){
      intent = new Intent(this,TranslateActivity.class);
    }
    else if("sidebar_FAQ".equalsIgnoreCase(url)){
      intent=new Intent(this,FaqActivity.class);
    }
    else if("siderbar_setting".equalsIgnoreCase(url)){
      intent=new Intent(this,SettingActivityNew.class);
    }
    else {
      // Unmatched urls, null included, open MainActivity with from_daily 6.
      intent = new Intent(this,MainActivity.class).putExtra("from_daily",6);
    }

    // Adds the url extra to whichever intent was chosen; every path that reaches this line has
    // assigned one.
    intent.putExtras(bundle);
    // Request code 0 with FLAG_UPDATE_CURRENT means a later push whose intent has the same
    // component and action reuses this PendingIntent and replaces its extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);

    Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder =
            new NotificationCompat.Builder(this,"fcm_notify")
                    .setContentTitle(body.getTitle())
                    .setContentText(body.getBody())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[] { 0, 100, 100, 100 })
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.jv);

    NotificationManager notificationManager=
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Channels exist only from API 26; creating an existing channel id again leaves its settings
    // unchanged, and on older versions the builder's PRIORITY_MAX applies instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager.createNotificationChannel(new NotificationChannel("fcm_notify", "fcm_notify", NotificationManager.IMPORTANCE_HIGH));
    }
    // The notification id is fixed at 0, so each new push replaces a previous one still on screen.
    notificationManager.notify(0,notificationBuilder.build());
    FirebaseReportUtils.getInstance().reportNew("noti_FCM_show");
  }
}
