/*
 * Captures the arguments of one BackupHelper.runTask4 call so it can be posted as a Runnable. The
 * fields are forwarded unchanged when run executes, on the thread that runs it.
 */
package notes.easy.android.mynotes.backup.drivesync;

class BackupHelperTask4 implements Runnable {
    private final BackupHelper backupHelper;
    private final long time;
    private final boolean flag;
    private final BackupRestoreListener listener;

    public BackupHelperTask4(BackupHelper backupHelper, long time, boolean flag, BackupRestoreListener listener) {
        this.backupHelper = backupHelper;
        this.time = time;
        this.flag = flag;
        this.listener = listener;
    }

    public void run() {
        BackupHelper.runTask4(this.backupHelper, this.time, this.flag, this.listener);
    }
}
