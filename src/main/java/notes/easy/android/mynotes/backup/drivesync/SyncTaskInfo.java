/*
 * Mutable per-note work record used during one sync pass. It pairs a SyncInfo with its Note and
 * holds the local zip files for backup and restore. It also keeps the Drive metadata returned
 * after upload, an integer status for each direction, and whether a new remote entry is wanted. It
 * is a plain holder, not Parcelable, with no locking. The status values start at zero, and their
 * meaning is set by the code that reads and writes them.
 */
package notes.easy.android.mynotes.backup.drivesync;

import java.io.File;

import notes.easy.android.mynotes.models.Note;

public class SyncTaskInfo {
    private SyncInfo syncInfo;
    private Note noteEntry;
    private File backupZipFile;
    private File restoreZipFile;
    /**
     * Fully qualified because java.io.File is imported under the short name.
     */
    private com.google.api.services.drive.model.File uploadFile;

    private int uploadStatus;
    private int downloadStatus;

    /**
     * Has no setter, so it is fixed by the constructor.
     */
    private boolean createNew;

    /**
     * The zip files and uploadFile start null, and both statuses start at zero, until the setters
     * fill them.
     */
    public SyncTaskInfo(SyncInfo syncInfo, Note noteEntry, boolean createNew) {
        this.syncInfo = syncInfo;
        this.noteEntry = noteEntry;
        this.createNew = createNew;
    }

    public File getBackupZipFile() {
        return backupZipFile;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public Note getNoteEntry() {
        return noteEntry;
    }

    public File getRestoreZipFile() {
        return restoreZipFile;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public com.google.api.services.drive.model.File getUploadFile() {
        return uploadFile;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public boolean isCreateNew() {
        return createNew;
    }

    public void setBackupZipFile(File backupZipFile) {
        this.backupZipFile = backupZipFile;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setNoteEntry(Note noteEntry) {
        this.noteEntry = noteEntry;
    }

    public void setRestoreZipFile(File restoreZipFile) {
        this.restoreZipFile = restoreZipFile;
    }

    public void setUploadFile(com.google.api.services.drive.model.File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public String toString() {
        return "SyncTaskInfo{" +
                "syncInfo=" + syncInfo +
                ", noteEntry=" + noteEntry +
                ", backupZipFile=" + backupZipFile +
                ", restoreZipFile=" + restoreZipFile +
                ", uploadFile=" + uploadFile +
                ", uploadStatus=" + uploadStatus +
                ", downloadStatus=" + downloadStatus +
                ", createNew=" + createNew +
                '}';
    }
}
