/*
 * Stateless Runnable that calls BackupHelper.runTask3, so the single INSTANCE can be reused.
 */
package notes.easy.android.mynotes.backup.drivesync;

class BackupHelperTask3 implements Runnable {
    public static final BackupHelperTask3 INSTANCE = new BackupHelperTask3();

    public BackupHelperTask3() {
    }

    public void run() {
        BackupHelper.runTask3();
    }
}
