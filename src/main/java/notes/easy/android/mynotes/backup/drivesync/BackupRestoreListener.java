/*
 * Callbacks for backup and restore, giving integer progress updates and a final result for each.
 */
package notes.easy.android.mynotes.backup.drivesync;

public interface BackupRestoreListener {
    void onBackupFinish(boolean success, int remainCount);

    void onBackupProgressUpdate(int progress);

    void onRestoreFinish(BackupHelper.RestoreResponse response);

    void onRestoreProgressUpdate(int progress);
}
