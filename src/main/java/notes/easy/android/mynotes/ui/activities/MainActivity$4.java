/*
 * Listens for backup and restore events for MainActivity, and acts only when a restore finishes.
 * It shows a toast for full or partial success and clears BackupHelper.isSyncing. It also stops
 * the sync animation, hides the sync icon and refreshes the navigation name. When the restore ends
 * soon after the activity's lastSyncingTime, this work is delayed so the sync indicator stays up a
 * little longer.
 */
package notes.easy.android.mynotes.ui.activities;

import android.view.View;
import android.widget.Toast;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.backup.drivesync.BackupHelper;
import notes.easy.android.mynotes.backup.drivesync.BackupRestoreListener;

class MainActivity$4 implements BackupRestoreListener {
    final MainActivity activity;

    MainActivity$4(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Restore progress is ignored; only the final result updates the screen.
     */
    public void onRestoreProgressUpdate(int progress) {
    }

    public void onRestoreFinish(final BackupHelper.RestoreResponse result) {
        // If under 5000 ms have passed since lastSyncingTime, the same finish steps run 3000 ms
        // later on syncImg's queue. For example, a restore ending 2000 ms after lastSyncingTime
        // shows its toast at 5000 ms, while one ending after 6000 ms shows it at once.
        if (System.currentTimeMillis() - this.activity.lastSyncingTime < 5000) {
            this.activity.syncImg.postDelayed(new Runnable() {
                public void run() {
                    // isAllSuccess picks between the two toast strings; any partial failure shows
                    // the a0u message.
                    if (result.isAllSuccess()) {
                        Toast.makeText(App.app, R.string.a0v, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(App.app, R.string.a0u, Toast.LENGTH_SHORT).show();
                    }
                    BackupHelper.isSyncing = false;
                    // The animation may never have been created, so the icon is hidden only when
                    // objectAnima exists.
                    if (MainActivity$4.this.activity.objectAnima != null) {
                        MainActivity$4.this.activity.objectAnima.cancel();
                        MainActivity$4.this.activity.syncImg.setVisibility(View.GONE);
                    }
                    MainActivity$4.this.activity.updateNaviName();
                }
            }, 3000);
            return;
        }
        if (result.isAllSuccess()) {
            Toast.makeText(App.app, R.string.a0v, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(App.app, R.string.a0u, Toast.LENGTH_SHORT).show();
        }
        // The syncing flag is cleared before the navigation name is refreshed, so updateNaviName
        // sees that syncing has ended.
        BackupHelper.isSyncing = false;
        if (this.activity.objectAnima != null) {
            this.activity.objectAnima.cancel();
            this.activity.syncImg.setVisibility(View.GONE);
        }
        this.activity.updateNaviName();
    }

    /**
     * Backup progress and backup completion are not handled here.
     */
    public void onBackupProgressUpdate(int progress) {
    }

    public void onBackupFinish(boolean result, int noteCount) {
    }
}
