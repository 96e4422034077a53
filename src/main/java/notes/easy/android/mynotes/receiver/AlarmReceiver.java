/*
 * Turns a fired reminder alarm into a notification and then records it. onReceive gets the note
 * from the alarm intent. createNotification builds the notification, reading ringtone, vibration
 * and snooze-delay settings from the shared preferences file and adding snooze and postpone
 * actions. The next repetition is then scheduled, and updateNote writes the note back. These steps
 * run in that order inside one try block, so an exception in an earlier step skips the later ones
 * and is only logged.
 */
package notes.easy.android.mynotes.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.helpers.IntentHelper;
import notes.easy.android.mynotes.helpers.MyLog;
import notes.easy.android.mynotes.helpers.notifications.NotificationChannels;
import notes.easy.android.mynotes.helpers.notifications.NotificationsHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.services.NotificationListener;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.SnoozeActivity;
import notes.easy.android.mynotes.ui.fragments.ListFragment;
import notes.easy.android.mynotes.utils.ReminderHelper;
import notes.easy.android.mynotes.utils.TextHelper;

/**
 * Fires a reminder for the note the alarm's intent names; if that note is gone, nothing is shown
 * or saved.
 */
public class AlarmReceiver extends BroadcastReceiver {

  /**
   * Fires the pending reminder
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      // Gets reminder from ReminderHelper helper class
      Note note = ReminderHelper.getReminderNote(intent, ReminderHelper.reminderNote);
      if (note != null) {

        // Notifications
        createNotification(context, note);

        // Recurrent reminder (next repetition)
        SnoozeActivity.setNextRecurrentReminder(note);

        // Updates note setting alarm fired to true
        updateNote(note);
      }

    } catch (Exception e) {
      // The exception is logged and swallowed, so the receiver returns normally and nothing here
      // retries the reminder.
      MyLog.e("Error on receiving reminder", e);
    }
  }

  /**
   * Launches notification
   */
  private void createNotification(Context applicationContext, Note note) {
    SharedPreferences prefs = applicationContext.getSharedPreferences("notes.easy.android.mynotes_preferences", Context.MODE_MULTI_PROCESS);

    // Intent for the snooze action
    PendingIntent pendingIntent = IntentHelper.getNotePendingIntent(applicationContext, SnoozeActivity.class, "action_snooze", note);

    // Snooze and postpone both open SnoozeActivity for the same note; only the action string tells
    // the two intents apart.
    PendingIntent postponePendingIntent = IntentHelper.getNotePendingIntent(applicationContext, SnoozeActivity.class, "action_postpone", note);

    // Intent on notification tap
    PendingIntent renderPendingIntent = IntentHelper.getNotePendingIntent(applicationContext, MainActivity.class, "action_notification_click", note);

    // Assigns the note to the static ListFragment.note2 field, process-wide state that each fired
    // reminder overwrites.
    ListFragment.note2 = note;

    // Defines the texts
    Spanned[] titleAndContent = TextHelper.parseTitleAndContent(note);
    // parseTitleAndContent returns the title at index 0 and the content at index 1; only the title
    // goes through getAlternativeTitle, while the content is used as plain text.
    String title = TextHelper.getAlternativeTitle(applicationContext, note, titleAndContent[0]);
    String content = titleAndContent[1].toString();

    // Set notifications options
    NotificationsHelper notificationsHelper = new NotificationsHelper(applicationContext);
    // Tapping the notification opens MainActivity; the chained calls set the LED and message
    // before actions are added through getBuilder below.
    notificationsHelper.createStandardNotification1(NotificationChannels.NotificationChannelNames.REMINDERS, R.drawable.gb, title, renderPendingIntent)
            .setLedActive()
            .setMessage(content);

    // Add actions to notification
    String snoozeDelay = applicationContext.getSharedPreferences("notes.easy.android.mynotes_preferences", Context.MODE_MULTI_PROCESS).getString("settings_notification_snooze_delay", "10");
    // The snooze label is the capitalized action string, then ": ", then the stored delay (the
    // string "10" when the setting was never saved), then a unit string; a stored "5" puts ": 5"
    // before the unit.
    notificationsHelper.getBuilder().addAction(R.drawable.y6, TextHelper.capitalize(applicationContext.getString(R.string.zg)) +": " + snoozeDelay + applicationContext.getString(R.string.o5), pendingIntent).addAction(R.drawable.y8, TextHelper.capitalize(applicationContext.getString(R.string.au)), postponePendingIntent);

    // Sets the ringtone
    setRingtone(prefs, notificationsHelper);

    // Sets the vibration
    setVibrate(prefs, notificationsHelper);

    // Starts notification
    notificationsHelper.show(note.get_id());
  }

  private void setRingtone(SharedPreferences prefs, NotificationsHelper notificationsHelper) {
    // When no ringtone preference was ever saved, the null default is passed to the helper
    // unchanged.
    String ringtone = prefs.getString("settings_notification_ringtone", null);
    notificationsHelper.setRingtone(ringtone);
  }

  private void setVibrate(SharedPreferences prefs, NotificationsHelper notificationsHelper) {
    // Vibration defaults to on when the setting was never saved; when it is off, the helper's
    // vibration is simply not set.
    boolean vibrate = prefs.getBoolean("settings_notification_vibration", true);
    if (vibrate) {
      notificationsHelper.setVibration();
    }
  }

  /**
   * Updates note on db
   */
  private void updateNote(Note note) {
    // A fired reminder always moves the note out of the archive.
    note.setArchived(false);
    // reminderFired is set only while NotificationListener is not running; otherwise the flag
    // keeps its current value when the note is saved.
    if (!NotificationListener.isRunning()) {
      note.setReminderFired(true);
    }
      // Updates note on database
      DbHelper.getInstance().updateNote(note, false);
  }
}
