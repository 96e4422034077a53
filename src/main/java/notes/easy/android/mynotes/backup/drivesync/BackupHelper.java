/*
 * Runs backups and restores on background pools and reports to a BackupRestoreListener through a
 * main-thread handler. backup and restore each queue a task that calls runTask0 or runTask1. Those
 * pick the local path or the Drive path, post the result to the main thread, then queue runTask3
 * to clear the work folders. Static flags (isBackuping, isSyncing, UPDATE_CATE) and the fileSize
 * counter are shared with the screens and set and cleared along this path. On Drive the order
 * matters: the config is read first to decide which notes to send or fetch, and is written back
 * last.
 */
package notes.easy.android.mynotes.backup.drivesync;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.backup.DriveServiceHelper;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.helpers.MyLog;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.ExecutorUtils;
import notes.easy.android.mynotes.utils.FileHelper;
import notes.easy.android.mynotes.utils.FileUtils;
import notes.easy.android.mynotes.utils.NetworkUtils;
import notes.easy.android.mynotes.utils.ZipUtils;

import rx.Observable;

/**
 * Backs the notes up and restores them, to a zip file on the device (type 0) or to the app's
 * folder on Google Drive (type 1).
 * <p>
 * Every note (trashed ones too) goes into its own archive "note_KEY.zip", KEY being the note's
 * creation time: its data as "note_KEY.json" plus its attachments under their file names (photos
 * shrunk unless the user keeps the original size). The categories go into "categories.json". A
 * local backup is one zip of those files, copied to Downloads. On Drive the archives stay one file
 * each, listed with their versions (the note's last change) in the config file "sync_config.json";
 * a backup uploads only the notes changed since, and keeps the archives of notes it doesn't have
 * (another device's). A restore brings back each note missing here or changed in the backup
 * since, and the categories.
 * <p>
 * Work runs on the drive thread, one note at a time per drive task thread; listeners are told on
 * the main thread.
 */
public class BackupHelper {
    /** A restore from Drive is running. */
    public static boolean isSyncing;
    /** A backup is running. */
    public static boolean isBackuping;
    /** A restore changed the categories, so the screens rebuild their category tabs. */
    public static boolean UPDATE_CATE;
    /** Bytes of the note archives the running backup has made. */
    public static long fileSize;

    /**
     * queryConfigDriveFileTime reads this file's Drive modified time as the time of the last
     * backup.
     */
    static final String CONFIG_NAME = "sync_config.json";
    static final String CATEGORIES_NAME = "categories.json";
    private static final String ZIP_MIME = "application/zip";
    private static final String JSON_MIME = "application/json";
    /** Longest side of a photo in a backup without original sizes. */
    private static final int SHRUNK_SIZE = 1600;

    /**
     * All listener callbacks and the end-of-backup bookkeeping are posted here, so listeners run
     * on the main thread while the work stays on the drive pools.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Registered for the whole Uri hierarchy because actual Uri objects are subclasses; each is
     * written as its string form and read back with Uri.parse, and JSON null maps to null both
     * ways, so attachment uris survive the trip through the archive.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
        @Override
        public void write(JsonWriter out, Uri value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public Uri read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return Uri.parse(in.nextString());
        }
    }).create();

    private static BackupHelper sInstance;

    /**
     * Lazily made on first use; synchronized so two threads asking at once get the same object.
     */
    public static synchronized BackupHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BackupHelper();
        }
        return sInstance;
    }

    /** Told once a restore ended; {@code next} then uploads this device's notes. */
    public interface ActionCompleteListener {
        void onActionComplete(boolean success, OnActionCompleteListener next);
    }

    public interface OnActionCompleteListener {
        void onActionComplete();
    }

    /** How a restore went: how many notes it had to bring back and how many of them failed. */
    public static class RestoreResponse {
        private final int totalCount;
        private final int failCount;
        private final boolean networkFail;
        private final boolean ioFail;

        RestoreResponse(int totalCount, int failCount, boolean networkFail, boolean ioFail) {
            this.totalCount = totalCount;
            this.failCount = failCount;
            this.networkFail = networkFail;
            this.ioFail = ioFail;
        }

        /**
         * A restore with nothing to bring back and no flag set also counts as all success, for
         * example total 0 and fails 0.
         */
        public boolean isAllSuccess() {
            return !networkFail && !ioFail && failCount == 0;
        }

        /** Some notes came back, some did not. */
        public boolean isPartSuccess() {
            // For example, 2 failed of 5 gives true, while 5 of 5 or 0 of 5 give false.
            return failCount > 0 && failCount < totalCount;
        }

        /** Nothing came back because Drive could not be reached. */
        public boolean isNetworkFail() {
            return networkFail;
        }

        /** Nothing came back because the files could not be read or written. */
        public boolean isIoFail() {
            return ioFail;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getFailCount() {
            return failCount;
        }
    }

    /** Backs every note up: type 0 to a file in Downloads, type 1 to Drive. */
    public void backup(int type, Context context, BackupRestoreListener listener) {
        // Set on the caller's thread before the work is queued; only runTask4 clears it, on the
        // main thread.
        isBackuping = true;
        // Local and Drive backups each have their own setting for keeping photos at original size.
        boolean originSize = type == 0 ? App.userConfig.getOriginSizeL() : App.userConfig.getOriginSizeG();
        // The start time taken here names a local archive and becomes the saved last-backup time
        // of a Drive backup.
        ExecutorUtils.SYNC_DRIVE_THREAD_POOL.execute(new BackupHelperTask0(this, type, listener,
                context.getApplicationContext(), originSize, System.currentTimeMillis()));
    }

    /** Restores from the backup file {@code uri} (type 0) or from Drive (type 1). */
    public void restore(int type, Uri uri, Context context, BackupRestoreListener listener) {
        // Only a Drive restore sets this flag; the block runTask1 posts to the main thread clears
        // it.
        if (type == 1) {
            isSyncing = true;
        }
        // The ids of the categories held now are read before the restore is queued;
        // restoreCategories writes every category whose id is not in this list.
        List categoryIds = (List) Observable.from(DbHelper.getInstance().getCategories())
                .map(BackupHelperMapper.INSTANCE).toList().toBlocking().single();
        ExecutorUtils.SYNC_DRIVE_THREAD_POOL.execute(new BackupHelperTask1(this, type, categoryIds, listener, uri,
                System.currentTimeMillis()));
    }

    /** Syncs: restores, then hands the listener the upload of this device's notes to Drive. */
    public void restore(int type, Uri uri, final Context context, final ActionCompleteListener listener) {
        // The wrapper ignores every progress and backup callback and reacts only to the restore's
        // end.
        restore(type, uri, context, new BackupRestoreListener() {
            @Override
            public void onBackupFinish(boolean success, int remainCount) {
            }

            @Override
            public void onBackupProgressUpdate(int progress) {
            }

            @Override
            public void onRestoreFinish(RestoreResponse response) {
                // The follow-up is handed over whatever the outcome; it starts a Drive backup with
                // no listener, so that backup reports nothing and only saves its time when it
                // succeeds.
                listener.onActionComplete(response.isAllSuccess(), () -> backup(1, context, null));
            }

            @Override
            public void onRestoreProgressUpdate(int progress) {
            }
        });
    }

    /**
     * When the Drive backup was last written: 0 when there is none, null when Drive can't be asked
     * (no network or no account).
     */
    public static Long queryConfigDriveFileTime() {
        // Checked before Drive is touched, so having no network reads as null rather than as no
        // backup.
        if (!NetworkUtils.isNetworkConnected(App.getAppContext())) {
            return null;
        }
        try {
            com.google.api.services.drive.model.File config = findDriveFile(DriveServiceHelper.getInstance(), CONFIG_NAME);
            // modifiedTime falls back to the created time and then to 0.
            return config == null ? 0L : modifiedTime(config);
        } catch (Exception e) {
            MyLog.w("No backup time from Drive", e);
            return null;
        }
    }

    /** The backup itself, on the drive thread. */
    static void runTask0(BackupHelper helper, int type, BackupRestoreListener listener, Context context,
                         boolean originSize, long time) {
        // Reset at the start of each backup; in this class it is only read for the log line.
        fileSize = 0;
        boolean success;
        try {
            // Any exception turns into false, so the result is always posted and isBackuping is
            // always cleared.
            success = type == 0 ? helper.backupLocal(context, originSize, listener, time)
                    : helper.backupDrive(context, originSize, listener);
        } catch (Exception e) {
            MyLog.e("Backup failed", e);
            success = false;
        }
        MyLog.d("Backup of " + fileSize + " bytes, success " + success);
        // Only a Drive backup passes its start time; a local backup passes 0, and runTask4 then
        // saves no time.
        MAIN.post(new BackupHelperTask4(helper, type == 1 ? time : 0, success, listener));
        // Both work folders are cleared by a separate task, queued after the result has been
        // posted.
        ExecutorUtils.SYNC_DRIVE_THREAD_POOL.execute(BackupHelperTask3.INSTANCE);
    }

    /** The restore itself, on the drive thread; {@code categoryIds} are the ids held before. */
    static void runTask1(BackupHelper helper, final int type, List categoryIds, final BackupRestoreListener listener,
                         Uri uri, long time) {
        RestoreResponse response;
        try {
            response = type == 0 ? helper.restoreLocal(uri, categoryIds, listener)
                    : helper.restoreDrive(categoryIds, listener);
        } catch (IOException e) {
            MyLog.e("Restore failed", e);
            response = new RestoreResponse(0, 0, false, true);
        } catch (Exception e) {
            // Any other exception, for example from the Drive client, counts as a network failure
            // with nothing restored.
            MyLog.e("Restore failed", e);
            response = new RestoreResponse(0, 0, true, false);
        }
        MyLog.d("Restore took " + (System.currentTimeMillis() - time) + " ms");
        final RestoreResponse result = response;
        // isSyncing is cleared on the main thread just before the listener runs, so the listener
        // already sees it false.
        MAIN.post(() -> {
            if (type == 1) {
                isSyncing = false;
            }
            listener.onRestoreFinish(result);
        });
        ExecutorUtils.SYNC_DRIVE_THREAD_POOL.execute(BackupHelperTask3.INSTANCE);
    }

    /** Removes the working files of a backup or restore. */
    static void runTask3() {
        Context context = App.getAppContext();
        // Both folders are removed whichever job ran.
        FileUtils.deleteFile(workDir(context));
        FileUtils.deleteFile(restoreDir(context));
    }

    /** The end of a backup, on the main thread; a Drive backup's time is kept as the last one. */
    static void runTask4(BackupHelper helper, long time, boolean success, BackupRestoreListener listener) {
        isBackuping = false;
        // The last-backup time and its checked flag are written only for a successful Drive
        // backup, because a local backup passes a time of 0.
        if (success && time > 0) {
            App.getAppContext().getSharedPreferences("notes.easy.android.mynotes_preferences", Context.MODE_MULTI_PROCESS)
                    .edit().putLong("settings_last_backup_time", time).putBoolean("settings_last_backup_checked", true).apply();
        }
        if (listener != null) {
            // The remaining count passed is always 0.
            listener.onBackupFinish(success, 0);
        }
    }

    static Object mapCategory(Category category) {
        return category.getId();
    }

    private boolean backupLocal(Context context, boolean originSize, BackupRestoreListener listener, long time)
            throws IOException {
        // The cache folder stages the archive: content holds what goes into the final zip, while
        // zipNote stages each note under a notes subfolder of work.
        File work = workDir(context);
        File content = new File(work, "content");
        // mkdirs returns false when the folder already exists, so isDirectory separates a leftover
        // folder from a real failure.
        if (!content.mkdirs() && !content.isDirectory()) {
            throw new IOException("No folder " + content);
        }
        writeText(new File(content, CATEGORIES_NAME), GSON.toJson(DbHelper.getInstance().getCategories()));
        List<Note> notes = allNotes();
        for (int i = 0; i < notes.size(); i++) {
            // Each note's archive goes straight into content; with 4 notes the progress runs 25,
            // 50, 75, 100.
            zipNote(work, content, notes.get(i), originSize);
            progress(listener, true, i + 1, notes.size());
        }
        // The name is the start time as yyyyMMdd_HHmmss in the device's time zone, formatted with
        // Locale.US so the digits stay ASCII.
        File archive = new File(work, "backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(time)) + ".zip");
        if (!ZipUtils.zipFolder(content, archive)) {
            return false;
        }
        // Cleared before the copy, so a non-empty path afterwards can only have been set by this
        // copy; the backup succeeds if the copy returns true or it set a path.
        FileHelper.LOCAL_BACKUP_PATH = "";
        return FileHelper.copyFileToPath(archive) || !TextUtils.isEmpty(FileHelper.LOCAL_BACKUP_PATH);
    }

    private boolean backupDrive(Context context, boolean originSize, BackupRestoreListener listener) throws Exception {
        final DriveServiceHelper drive = DriveServiceHelper.getInstance();
        final File work = workDir(context);
        if (!work.mkdirs() && !work.isDirectory()) {
            throw new IOException("No folder " + work);
        }
        // The config lists every archive Drive holds and its version; what to upload is worked out
        // against it.
        SyncConfig config = readConfig(drive, work);
        Map<String, SyncInfo> backedUp = new HashMap<>();
        for (SyncInfo info : config.getBackupInfoList()) {
            backedUp.put(info.getId(), info);
        }
        final List<SyncInfo> infos = new ArrayList<>();
        List<SyncTaskInfo> tasks = new ArrayList<>();
        // Starts with every backed-up entry, and each note found here removes its key; what is
        // left are notes only other devices have, and they stay in the config.
        Map<String, SyncInfo> notHere = new HashMap<>(backedUp);
        for (Note note : allNotes()) {
            SyncInfo before = backedUp.get(key(note));
            notHere.remove(key(note));
            long version = version(note);
            // Same version and an archive on Drive means no upload. For example, versions 1000
            // here and in the config reuse the entry, while 1200 here against 1000 uploads into
            // the existing Drive file.
            if (before != null && before.getVersion() == version && before.getZipDriveId() != null) {
                infos.add(before);
            } else {
                // A new Drive file is made only when there was no entry or it had no Drive id;
                // otherwise the old file's content is replaced.
                tasks.add(new SyncTaskInfo(new SyncInfo(key(note), version, before == null ? null : before.getZipDriveId()),
                        note, before == null || before.getZipDriveId() == null));
            }
        }

        // Atomic because the callables run at the same time on the drive task pool.
        final AtomicInteger done = new AtomicInteger();
        final int total = tasks.size();
        List<Callable<SyncTaskInfo>> uploads = new ArrayList<>();
        for (final SyncTaskInfo task : tasks) {
            // Each callable catches its own errors and marks the task -1, so one failed note does
            // not stop the others, and progress moves on failure too.
            uploads.add(() -> {
                try {
                    File zip = zipNote(work, work, task.getNoteEntry(), originSize);
                    task.setBackupZipFile(zip);
                    task.setUploadFile(upload(drive, task.isCreateNew() ? null : task.getSyncInfo().getZipDriveId(), zip, ZIP_MIME));
                    // The id comes from the upload's result, which differs from the old one when
                    // upload had to make a new file.
                    task.getSyncInfo().setZipDriveId(task.getUploadFile().getId());
                    task.setUploadStatus(1);
                } catch (Exception e) {
                    MyLog.w("Note not uploaded", e);
                    task.setUploadStatus(-1);
                }
                progress(listener, true, done.incrementAndGet(), total);
                return task;
            });
        }
        boolean allUploaded = true;
        // invokeAll returns once every upload has finished; the results are then read in task
        // order.
        for (Future<SyncTaskInfo> future : ExecutorUtils.getSyncDriveTaskThreadPool().invokeAll(uploads)) {
            SyncTaskInfo task = future.get();
            if (task.getUploadStatus() == 1) {
                infos.add(task.getSyncInfo());
            } else {
                allUploaded = false;
                // A note whose new version didn't go up keeps its old archive, if it had one.
                SyncInfo before = backedUp.get(task.getSyncInfo().getId());
                if (before != null) {
                    infos.add(before);
                }
            }
        }
        // With nothing to upload no progress would be reported, so 100 percent is sent here.
        if (total == 0) {
            progress(listener, true, 1, 1);
        }

        File categories = new File(work, CATEGORIES_NAME);
        writeText(categories, GSON.toJson(DbHelper.getInstance().getCategories()));
        // The categories file replaces the newest Drive file of that name, or a new one is made.
        com.google.api.services.drive.model.File driveCategories = findDriveFile(drive, CATEGORIES_NAME);
        upload(drive, driveCategories == null ? null : driveCategories.getId(), categories, JSON_MIME);

        infos.addAll(notHere.values());
        config.setBackupInfoList(infos);
        File configFile = new File(work, CONFIG_NAME);
        writeText(configFile, GSON.toJson(config));
        // The config goes up last, after the archives, and the Drive id the upload returns is
        // kept. The backup reports false if any note failed, even though the categories and config
        // were still uploaded.
        config.setConfigFileId(upload(drive, config.getConfigFileId(), configFile, JSON_MIME).getId());
        return allUploaded;
    }

    private RestoreResponse restoreLocal(Uri uri, List categoryIds, BackupRestoreListener listener) throws IOException {
        Context context = App.getAppContext();
        File work = restoreDir(context);
        if (!work.mkdirs() && !work.isDirectory()) {
            throw new IOException("No folder " + work);
        }
        // The picked backup is first copied to a file, because the unpacking works on files rather
        // than on a content stream.
        File archive = new File(work, "restore.zip");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(archive)) {
            if (in == null) {
                throw new IOException("Can't read " + uri);
            }
            IOUtils.copy(in, out);
        }
        File content = new File(work, "content");
        try {
            ZipUtils.unzipFolder(archive, content);
        } catch (Exception e) {
            // Any unpacking error becomes an IOException, so runTask1 reports it as a file
            // failure.
            throw new IOException(e);
        }
        File categories = new File(content, CATEGORIES_NAME);
        // Every backup holds the categories: a file without them is no backup, and nothing changes.
        if (!categories.isFile()) {
            throw new IOException("Not a backup: " + uri);
        }
        // The categories are restored before the notes.
        restoreCategories(readText(categories), categoryIds);
        // Only the note archives are taken; listFiles returns null when content is no folder,
        // which is treated as an empty backup.
        File[] zips = content.listFiles((dir, name) -> name.startsWith("note_") && name.endsWith(".zip"));
        if (zips == null) {
            zips = new File[0];
        }
        Map<String, Note> local = localNotes();
        int fails = 0;
        for (int i = 0; i < zips.length; i++) {
            String name = zips[i].getName();
            try {
                // The key is the file name without its prefix and extension; "note_1700.zip" gives
                // "1700".
                restoreNote(context, zips[i], name.substring("note_".length(), name.length() - ".zip".length()), local);
            } catch (Exception e) {
                MyLog.w("Note not restored", e);
                fails++;
            }
            progress(listener, false, i + 1, zips.length);
        }
        // The file failure flag is set only when every archive failed: with 3 archives and 3 fails
        // it is true, with 3 archives and 1 fail the result is a partial success.
        return new RestoreResponse(zips.length, fails, false, fails > 0 && fails == zips.length);
    }

    private RestoreResponse restoreDrive(List categoryIds, BackupRestoreListener listener) throws Exception {
        final Context context = App.getAppContext();
        // Having no network is reported as a network failure without touching Drive.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return new RestoreResponse(0, 0, true, false);
        }
        final DriveServiceHelper drive = DriveServiceHelper.getInstance();
        final File work = restoreDir(context);
        if (!work.mkdirs() && !work.isDirectory()) {
            throw new IOException("No folder " + work);
        }
        SyncConfig config = readConfig(drive, work);
        com.google.api.services.drive.model.File driveCategories = findDriveFile(drive, CATEGORIES_NAME);
        // The categories are restored only if Drive holds a categories file.
        if (driveCategories != null) {
            File categories = new File(work, CATEGORIES_NAME);
            drive.downloadFile(driveCategories.getId(), categories);
            restoreCategories(readText(categories), categoryIds);
        }

        final Map<String, Note> local = localNotes();
        List<SyncTaskInfo> tasks = new ArrayList<>();
        for (SyncInfo info : config.getBackupInfoList()) {
            Note here = local.get(info.getId());
            // An archive is fetched when it has a Drive id and the note is missing here or older
            // here. For example, version 500 here and 800 in the config fetches it; equal versions
            // skip it.
            if (info.getZipDriveId() != null && (here == null || version(here) < info.getVersion())) {
                tasks.add(new SyncTaskInfo(info, here, here == null));
            }
        }
        final AtomicInteger done = new AtomicInteger();
        final int total = tasks.size();
        List<Callable<SyncTaskInfo>> downloads = new ArrayList<>();
        for (final SyncTaskInfo task : tasks) {
            downloads.add(() -> {
                // Each note has its own archive name in the folder, so parallel downloads write to
                // different files.
                File zip = new File(work, "note_" + task.getSyncInfo().getId() + ".zip");
                try {
                    drive.downloadFile(task.getSyncInfo().getZipDriveId(), zip);
                    task.setRestoreZipFile(zip);
                    task.setDownloadStatus(1);
                    restoreNote(context, zip, task.getSyncInfo().getId(), local);
                } catch (Exception e) {
                    MyLog.w("Note not restored", e);
                    // Status 1: downloaded but not readable; -1: not downloaded.
                    task.setDownloadStatus(task.getDownloadStatus() == 1 ? 2 : -1);
                }
                progress(listener, false, done.incrementAndGet(), total);
                return task;
            });
        }
        int networkFails = 0;
        int ioFails = 0;
        for (Future<SyncTaskInfo> future : ExecutorUtils.getSyncDriveTaskThreadPool().invokeAll(downloads)) {
            int status = future.get().getDownloadStatus();
            if (status == -1) {
                networkFails++;
            } else if (status == 2) {
                ioFails++;
            }
        }
        int fails = networkFails + ioFails;
        // For example, 4 tasks with 1 network and 1 file failure give a partial success with no
        // flag set. 2 tasks that both fail with 1 network and 1 file failure set the network flag,
        // because any network failure among them wins.
        boolean noneBack = fails > 0 && fails == total;
        return new RestoreResponse(total, fails, noneBack && networkFails > 0, noneBack && networkFails == 0);
    }

    /**
     * Puts a note back from its archive, unless the note here changed since. The attachments land
     * in the app's files folder, the note keeps its id unless another note here has it.
     */
    private void restoreNote(Context context, File zip, String key, Map<String, Note> local) throws Exception {
        File files = context.getExternalFilesDir(null);
        // The archive is unpacked straight into the app's files folder, so the note's json and its
        // attachments land next to the existing files.
        ZipUtils.unzipFolder(zip, files);
        File json = new File(files, "note_" + key + ".json");
        Note note = GSON.fromJson(readText(json), Note.class);
        // The json is removed once it is read, so only the attachments stay in the files folder.
        json.delete();
        if (note == null) {
            throw new IOException("No note in " + zip.getName());
        }
        Note here = local.get(key);
        // This check is the only version test for a local restore, which fetches every archive;
        // equal versions leave the note here untouched.
        if (here != null && version(here) >= version(note)) {
            return;
        }
        List<Attachment> attachments = note.getAttachmentsList();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment old = attachments.get(i);
            // Attachments without a uri or a last path segment are kept as they are in the backup.
            if (old.getUri() == null || old.getUri().getLastPathSegment() == null) {
                continue;
            }
            // The uri is rebuilt to point at the file of the same name in the files folder, where
            // the unpacking put it; name, size and order are copied from the backup's entry.
            Attachment moved = new Attachment(Uri.fromFile(new File(files, old.getUri().getLastPathSegment())), old.getMime_type());
            moved.setName(old.getName());
            moved.setSize(old.getSize());
            moved.setOrder(old.getOrder());
            attachments.set(i, moved);
        }
        // A note already here keeps its local id, so the saved note stands in for it.
        if (here != null) {
            note.set_id(here.get_id());
        } else if (note.get_id() != null && DbHelper.getInstance().getNote(note.get_id()) != null) {
            note.set_id(null);
        }
        DbHelper.getInstance().updateNote(note, false);
    }

    private void restoreCategories(String json, List categoryIds) {
        Category[] categories = GSON.fromJson(json, Category[].class);
        // Gson returns null for an empty file, and then nothing changes.
        if (categories == null) {
            return;
        }
        for (Category category : categories) {
            Category here = DbHelper.getInstance().getCategory(category.getId());
            // A category is written when its id was not held before the restore, is not found now,
            // or differs in name, color, description or lock. Identical ones are left alone, and
            // UPDATE_CATE is set only when something was written.
            if (!categoryIds.contains(category.getId()) || here == null
                    || !TextUtils.equals(here.getName(), category.getName())
                    || !TextUtils.equals(here.getColor(), category.getColor())
                    || !TextUtils.equals(here.getDescription(), category.getDescription())
                    || here.getLocked() != category.getLocked()) {
                DbHelper.getInstance().updateCategory(category);
                UPDATE_CATE = true;
            }
        }
    }

    /**
     * Writes the note's archive into {@code zipDir}: its data and, without original sizes, shrunk
     * copies of its photos, which take the place of the originals in the archive.
     */
    private File zipNote(File work, File zipDir, Note note, boolean originSize) throws IOException {
        String key = key(note);
        // Each note is staged in its own folder under work, so its json and photos don't mix with
        // other notes'.
        File noteDir = new File(new File(work, "notes"), "note_" + key);
        if (!noteDir.mkdirs() && !noteDir.isDirectory()) {
            throw new IOException("No folder " + noteDir);
        }
        writeText(new File(noteDir, "note_" + key + ".json"), GSON.toJson(note));
        if (!originSize) {
            for (Attachment attachment : note.getAttachmentsList()) {
                // Shrunk copies are written into the note's folder under the photo's file name.
                shrinkPhoto(attachment, noteDir);
            }
        }
        File zip = new File(zipDir, "note_" + key + ".zip");
        if (!ZipUtils.zipFolder(noteDir, zip, note, note.get_id() == null ? -1 : note.get_id())) {
            throw new IOException("No archive for note " + key);
        }
        return zip;
    }

    private static void shrinkPhoto(Attachment attachment, File dir) throws IOException {
        String mime = attachment.getMime_type();
        // Only JPEG and PNG attachments with a file path are shrunk.
        if (attachment.getUri() == null || attachment.getUri().getPath() == null
                || !("image/jpeg".equals(mime) || "image/png".equals(mime))) {
            return;
        }
        File photo = new File(attachment.getUri().getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size without loading the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), options);
        int sample = 1;
        // The sample doubles until the longest side fits. A 4000 px photo gives 4000, then 2000,
        // then 1000, so the sample is 4; a 1600 px photo keeps sample 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > SHRUNK_SIZE) {
            sample *= 2;
        }
        // A photo already within the limit gets no copy.
        if (sample == 1) {
            return;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath(), options);
        // A file that cannot be decoded gets no copy.
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, photo.getName()))) {
            // Quality 85 applies to JPEG; PNG is lossless and ignores it.
            bitmap.compress("image/png".equals(mime) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 85, out);
        } finally {
            // The pixels are freed even when writing fails.
            bitmap.recycle();
        }
    }

    /** The config on Drive, or a new one when there is none yet. */
    private static SyncConfig readConfig(DriveServiceHelper drive, File work) throws Exception {
        com.google.api.services.drive.model.File driveConfig = findDriveFile(drive, CONFIG_NAME);
        if (driveConfig == null) {
            return new SyncConfig();
        }
        File file = new File(work, CONFIG_NAME);
        drive.downloadFile(driveConfig.getId(), file);
        // An empty file gives a null config and a missing list gives an empty one; the Drive id is
        // recorded so the final upload replaces this file.
        SyncConfig config = GSON.fromJson(readText(file), SyncConfig.class);
        if (config == null) {
            config = new SyncConfig();
        }
        if (config.getBackupInfoList() == null) {
            config.setBackupInfoList(new ArrayList<>());
        }
        config.setConfigFileId(driveConfig.getId());
        return config;
    }

    /** The newest Drive file of exactly this name (the query also finds longer names). */
    private static com.google.api.services.drive.model.File findDriveFile(DriveServiceHelper drive, String name) throws Exception {
        com.google.api.services.drive.model.File found = null;
        for (com.google.api.services.drive.model.File file : drive.queryFiles(name)) {
            // Only exact name matches count, and when there are several the one changed last wins.
            if (name.equals(file.getName()) && (found == null || modifiedTime(file) > modifiedTime(found))) {
                found = file;
            }
        }
        return found;
    }

    /** Replaces the Drive file's content, or makes a new file when there is none (any more). */
    private static com.google.api.services.drive.model.File upload(DriveServiceHelper drive, String fileId, File file,
                                                                   String mime) throws Exception {
        // If the update fails, for example because the file is gone, a new file is made and its id
        // returned, which callers store.
        if (fileId != null) {
            try {
                return drive.updateFile(fileId, file, mime);
            } catch (Exception e) {
                MyLog.w("Drive file " + fileId + " not updated, made anew", e);
            }
        }
        return drive.createFile(file, mime);
    }

    private static long modifiedTime(com.google.api.services.drive.model.File file) {
        if (file.getModifiedTime() != null) {
            return file.getModifiedTime().getValue();
        }
        return file.getCreatedTime() == null ? 0 : file.getCreatedTime().getValue();
    }

    private void progress(final BackupRestoreListener listener, final boolean backup, int done, int total) {
        if (listener == null) {
            return;
        }
        // Integer percent: 2 of 3 gives 66, and a total of 0 gives 100.
        final int percent = total == 0 ? 100 : done * 100 / total;
        MAIN.post(() -> {
            if (backup) {
                listener.onBackupProgressUpdate(percent);
            } else {
                listener.onRestoreProgressUpdate(percent);
            }
        });
    }

    /** Every note, the trashed ones too. */
    private static List<Note> allNotes() {
        // Copied into a new list so adding the trashed notes leaves the helper's list untouched;
        // the trashed notes come last.
        List<Note> notes = new ArrayList<>(DbHelper.getInstance().getAllNotes(false));
        notes.addAll(DbHelper.getInstance().getNotesTrashed());
        return notes;
    }

    private static Map<String, Note> localNotes() {
        Map<String, Note> notes = new HashMap<>();
        for (Note note : allNotes()) {
            // Notes with the same key collapse, and the later one wins.
            notes.put(key(note), note);
        }
        return notes;
    }

    /** A note is known by its creation time on every device. */
    private static String key(Note note) {
        // The creation time is the key, and the local id is used only when a note has none.
        return String.valueOf(note.getCreation() != null ? note.getCreation() : note.get_id());
    }

    private static long version(Note note) {
        // A note with no change time counts as version 0, older than any change.
        return note.getLastModification() == null ? 0 : note.getLastModification();
    }

    private static File workDir(Context context) {
        // Both backup paths stage their files here, in the cache folder.
        return new File(context.getCacheDir(), "backup_work");
    }

    /** Under the app's files folder, the only place the archives may be unpacked to. */
    private static File restoreDir(Context context) {
        return new File(context.getExternalFilesDir(null), "restore_work");
    }

    private static void writeText(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Written and read as UTF-8, and writing replaces any earlier content.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }
}
