/*
 * Reacts to device boot by passing the boot intent to AlarmRestoreOnRebootService to restore
 * reminders, then runs the widget database migration.
 */
package notes.easy.android.mynotes.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notes.easy.android.mynotes.async.AlarmRestoreOnRebootService;
import notes.easy.android.mynotes.helpers.MyLog;
import notes.easy.android.mynotes.utils.WidgetUtils;

public class BootCompleteReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Logged for every broadcast delivered, before the action is checked.
    MyLog.i("System rebooted: refreshing reminders");

    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
      AlarmRestoreOnRebootService.enqueueWork(context, intent);
        WidgetUtils.databaseMigration(context);
    }
  }

}
