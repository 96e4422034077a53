/*
 * Static helpers that set up background work. One registers EasyNotesJobService with JobScheduler
 * as a charging-only periodic job. The other adds an app account and turns on automatic hourly
 * sync for it. Both catch and log every exception, so callers get no failure signal.
 */
package notes.easy.android.mynotes.alive;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import notes.easy.android.mynotes.alive.sync.GenericAccountService;
import notes.easy.android.mynotes.utils.DeviceUtils;

public class SyncUtils {

	/**
	 * Runs only on API level 24 and above. cancelAll drops every job this app has scheduled, not
	 * just id 1000, before the job is added again.
	 */
	public static void startAliveJobSchedule(Context context){
		if( Build.VERSION.SDK_INT > 23 ){
			try {
				JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE );
				jobScheduler.cancelAll();
				JobInfo.Builder builder = new JobInfo.Builder(1000, new ComponentName( context , EasyNotesJobService.class ));
				// Persisting needs the RECEIVE_BOOT_COMPLETED permission. If this attempt throws,
				// the catch repeats the setup without setPersisted, so that job does not survive a
				// reboot.
				builder.setPersisted(true);
				// The period is 25 minutes (1,500,000 ms), and the job runs only while the device
				// is charging.
				builder.setPeriodic(25 * 60 * 1000);
				builder.setRequiresCharging(true);
				JobInfo jobInfo = builder.build();
				if( jobScheduler!= null && jobScheduler.schedule(jobInfo) < 0 ){
					Log.d( "SyncUtils" , "jobScheduler failed." );
				}
			} catch (Exception e) {
				Log.w("SyncUtils", e);
				try {
					JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE );
					jobScheduler.cancelAll();
					JobInfo.Builder builder = new JobInfo.Builder(1000, new ComponentName( context , EasyNotesJobService.class ));
					builder.setPeriodic(25 * 60 * 1000);
					builder.setRequiresCharging(true);
					JobInfo jobInfo = builder.build();
					if( jobScheduler!= null && jobScheduler.schedule(jobInfo) < 0 ){
						Log.d( "SyncUtils" , "jobScheduler failed." );
					}
				} catch (Exception ex) {
					Log.w("SyncUtils", ex);
				}
			}
		}
	}

	/**
	 * Skipped on devices flagged by the DeviceUtils check. addAccountExplicitly returns false when
	 * the account already exists or cannot be added, so the sync settings are applied only on the
	 * call that first creates it.
	 */
	public static void syncAccount(Context context) {
		try {
			if(!DeviceUtils.INSTANCE.isHonor7C()) {
				Account account = GenericAccountService.GetAccount("easynotes.notes.notepad.notebook.privatenotes.note.account");
				AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
				if (accountManager != null && accountManager.addAccountExplicitly(account, null, null)) {
					ContentResolver.setIsSyncable(account, "easynotes.notes.notepad.notebook.privatenotes.note", 1);
					ContentResolver.setSyncAutomatically(account, "easynotes.notes.notepad.notebook.privatenotes.note", true);
					// Periodic sync every 3600 seconds, or one hour, with no extras, for the same
					// authority marked syncable and auto-synced above.
					ContentResolver.addPeriodicSync(account, "easynotes.notes.notepad.notebook.privatenotes.note", new Bundle(), 3600);
				}
			}
		} catch (Exception e) {
			Log.w("SyncUtils", e);
		}
	}
}
