/*
 * Carries the backup listener to SYNC_DRIVE_THREAD_POOL, where onBackupFinish submits it; run then
 * refreshes the stored last backup time.
 */
package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls updateLastBackupTime on the captured DetailFragmentAutoBackupListener listener.
 */
final class DetailFragmentAutoBackupTimeRunnable implements Runnable {
    private final DetailFragmentAutoBackupListener outer;

    public DetailFragmentAutoBackupTimeRunnable(DetailFragmentAutoBackupListener outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Goes through the static accessor because updateLastBackupTime is private to the
        // listener.
        DetailFragmentAutoBackupListener.refreshLastBackupTime(this.outer);
    }
}
