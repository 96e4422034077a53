/*
 * Captures the arguments of one BackupHelper.runTask0 call so the call can be handed to an
 * executor or handler as a Runnable. The fields are final and are passed through unchanged when
 * run executes, on whichever thread runs it.
 */
package notes.easy.android.mynotes.backup.drivesync;

import android.content.Context;

class BackupHelperTask0 implements Runnable {
    private final BackupHelper backupHelper;
    private final int code;
    private final BackupRestoreListener listener;
    private final Context context;
    private final boolean flag;
    private final long time;

    public BackupHelperTask0(BackupHelper backupHelper, int code, BackupRestoreListener listener, Context context, boolean flag, long time) {
        this.backupHelper = backupHelper;
        this.code = code;
        this.listener = listener;
        this.context = context;
        this.flag = flag;
        this.time = time;
    }

    public void run() {
        BackupHelper.runTask0(this.backupHelper, this.code, this.listener, this.context, this.flag, this.time);
    }
}
