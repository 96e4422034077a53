/*
 * Reacts to finished automatic backups started from the note detail screen. When a backup
 * finishes, it shows a toast at most once per five minutes, flags the backup notification, reports
 * an analytics event, and queues a task holding this listener on SYNC_DRIVE_THREAD_POOL. The
 * static refreshLastBackupTime lets other classes in the package run updateLastBackupTime. The
 * progress and restore callbacks do nothing.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.widget.Toast;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.backup.drivesync.BackupHelper;
import notes.easy.android.mynotes.backup.drivesync.BackupRestoreListener;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.utils.ExecutorUtils;

class DetailFragmentAutoBackupListener implements BackupRestoreListener {
    final DetailFragment fragment;

    DetailFragmentAutoBackupListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    static void refreshLastBackupTime(DetailFragmentAutoBackupListener outer) {
        outer.updateLastBackupTime();
    }

    private void updateLastBackupTime() {
        try {
            long queryConfigDriveFileTime = BackupHelper.queryConfigDriveFileTime();
            // A time of zero counts as no result, so both preferences keep their previous values.
            if (queryConfigDriveFileTime != 0) {
                this.fragment.prefs.edit().putLong("settings_last_backup_time", queryConfigDriveFileTime).apply();
                this.fragment.prefs.edit().putBoolean("settings_last_backup_checked", true).apply();
            }
        } catch (NullPointerException e) {
            // the stored backup time stays unchanged
        }
    }

    @Override // notes.easy.android.mynotes.backup.drivesync.BackupRestoreListener
    public void onBackupFinish(boolean success, int status) {
        // A stored value of 0 means no toast has been shown yet, so the toast appears. If the last
        // toast was at t and it is now t+200000 ms, then 200000 is not over 300000 and the toast
        // is skipped.
        if (this.fragment.userPreferences.getAutoBackupToast() == 0 || System.currentTimeMillis() - this.fragment.userPreferences.getAutoBackupToast() > 300000) {
            this.fragment.userPreferences.setAutoBackupToast(System.currentTimeMillis());
            Toast.makeText(App.getAppContext(), R.string.bf, 0).show();
        }
        this.fragment.userPreferences.setTimeBackupNotification(true);
        FirebaseReportUtils.getInstance().reportNew("auto_backup_ok");
        ExecutorUtils.SYNC_DRIVE_THREAD_POOL.execute(new DetailFragmentAutoBackupTimeRunnable(this));
    }

    @Override // notes.easy.android.mynotes.backup.drivesync.BackupRestoreListener
    public void onBackupProgressUpdate(int progress) {
    }

    @Override // notes.easy.android.mynotes.backup.drivesync.BackupRestoreListener
    public void onRestoreFinish(BackupHelper.RestoreResponse restoreResponse) {
    }

    @Override // notes.easy.android.mynotes.backup.drivesync.BackupRestoreListener
    public void onRestoreProgressUpdate(int progress) {
    }
}
