/*
 * Captures the arguments of one BackupHelper.runTask1 call so the call can be posted as a
 * Runnable. The final fields are forwarded unchanged when run executes, on whatever thread runs
 * it. The list reference is held, not copied.
 */
package notes.easy.android.mynotes.backup.drivesync;

import android.net.Uri;

import java.util.List;

class BackupHelperTask1 implements Runnable {
    private final BackupHelper backupHelper;
    private final int code;
    private final List list;
    private final BackupRestoreListener listener;
    private final Uri uri;
    private final long time;

    public BackupHelperTask1(BackupHelper backupHelper, int code, List list, BackupRestoreListener listener, Uri uri, long time) {
        this.backupHelper = backupHelper;
        this.code = code;
        this.list = list;
        this.listener = listener;
        this.uri = uri;
        this.time = time;
    }

    public void run() {
        BackupHelper.runTask1(this.backupHelper, this.code, this.list, this.listener, this.uri, this.time);
    }
}
