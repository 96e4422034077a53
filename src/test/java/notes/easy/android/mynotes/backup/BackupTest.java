/*
 * Drives the backup screen, the editor, the home screen and the file manager under Robolectric,
 * and checks what they leave in the database, in files under the external files directory and on a
 * local Drive server. Local backups are written through the Downloads provider registered for the
 * media authority, and the test reads them back from its static map. Drive tests start
 * LocalDriveServer and pass its root URL in the drive.root.url system property. Every test starts
 * from setUp's reset database and cleared backup state. Activities it opens are collected in
 * screens and destroyed in tearDown. waitFor lets background work finish by alternating main
 * looper time with real sleeps, and confirm answers a dialog, found by its title, with its
 * positive button.
 */
package notes.easy.android.mynotes.backup;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.api.services.drive.local.LocalDriveServer;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.backup.drivesync.BackupHelper;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.ActivityFileManager;
import notes.easy.android.mynotes.ui.activities.BackupAndRestoreActivity;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;

/** Backup and restore to a file and to Drive (its local replacement), and the file manager. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * seed and the second file manager test write these bytes as attachment files, and
     * assertRestored compares a restored attachment against them byte for byte.
     */
    private static final byte[] IMAGE = "\u0089PNG image bytes of the attachment, more than twenty".getBytes();

    /**
     * JUnit creates these folders before each test and deletes them after it. Tests use them for
     * the Drive server's storage and for a file that is not a backup.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Holds the controller of every activity built by open, started or the auto sync test, so
     * tearDown can take each one through pause, stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Null unless a test started a Drive server; tearDown relies on that to decide whether to stop
     * it.
     */
    private LocalDriveServer drive;

    @Before
    public void setUp() throws Exception {
        // Runs first so each test starts from an empty database rather than notes left by an
        // earlier test.
        FreshDatabase.reset();
        // With frames paused, views are not measured or laid out on their own, so tests that need
        // RecyclerView children call layout(screen) first.
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // Registers Downloads under the media authority that MediaStore URIs use, so the app's
        // MediaStore inserts and reads reach it. Creating the provider runs onCreate, which clears
        // its static map and full flag for this test.
        Robolectric.setupContentProvider(Downloads.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A new process: no client for an earlier account, no backup or sync running.
        DriveServiceHelper.clear();
        // Static flags outlive a test. Clearing them keeps a backup or sync flag left by an
        // earlier test from blocking this one.
        BackupHelper.isBackuping = false;
        BackupHelper.isSyncing = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Destroys in the order opened, so no activity keeps running into the next test.
            screen.pause().stop().destroy();
        }
        if (drive != null) {
            drive.stop();
            // Cleared along with stopping the server, so a later test without Drive is not pointed
            // at a stopped server.
            System.clearProperty("drive.root.url");
        }
    }

    @Test
    public void localBackupRestoresNotesCategoryAndImageIntoEmptiedDatabase() {
        BackupAndRestoreActivity screen = startLocalBackup();
        Uri backup = backupFile();
        emptyDatabase();

        // Restores from the file the backup just wrote to Downloads, after the database and the
        // photo file were removed.
        pick(screen, backup);
        confirm(R.string.wb);
        // The R.string.wl dialog is awaited so that the counts below are read only after the
        // restore has finished.
        waitForDialog(R.string.wl);
        assertEquals(2, DbHelper.getInstance().getAllNotes(false).size());
        assertRestored();
    }

    @Test
    public void driveBackupUpdatesItsFilesAndRestoresIntoEmptiedDatabase() throws Exception {
        drive = LocalDriveServer.start(tmp.newFolder("drive"));
        System.setProperty("drive.root.url", drive.getRootUrl());
        Note[] notes = seed();
        BackupAndRestoreActivity screen = open(BackupAndRestoreActivity.class);
        // Signing in asks straight away to back up, there being no backup yet.
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.backup_account_layout).performClick();
        // The sign-in request is answered with itself as result data and RESULT_OK; the test makes
        // no real sign-in.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, signIn);
        confirm(R.string.wa);
        // The R.string.w5 toast marks that the backup finished; waiting for it keeps driveFiles
        // from listing a partial upload.
        waitFor(() -> screen.getString(R.string.w5).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> first = driveFiles();
        // driveFiles fails on a duplicate name, so these four entries are four distinct files.
        assertEquals(4, first.size());

        notes[0].setContent("changed on this device");
        DbHelper.getInstance().updateNote(notes[0], true);
        // Without the reset, the R.string.w5 toast from the first backup would still be the latest
        // and the next wait would pass before the second backup ends.
        ShadowToast.reset();
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.backup_backup_layout).performClick();
        confirm(R.string.wa);
        waitFor(() -> screen.getString(R.string.w5).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> second = driveFiles();
        // The same names before and after show that the second backup updated files in place and
        // added none.
        assertEquals(first.keySet(), second.keySet());
        String changed = "note_" + notes[0].getCreation() + ".zip";
        // Files are named note_<creation>.zip. Only the changed note's file gets a new
        // modifiedTime, while the other note's file keeps its old one.
        assertNotEquals(first.get(changed), second.get(changed));
        assertEquals(first.get("note_" + notes[1].getCreation() + ".zip"), second.get("note_" + notes[1].getCreation() + ".zip"));

        emptyDatabase();
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.backup_restore_layout).performClick();
        confirm(R.string.wc);
        waitForDialog(R.string.wl);
        assertEquals(2, DbHelper.getInstance().getAllNotes(false).size());
        assertRestored();
        // Shows the restore took the second backup's content, not the first.
        assertEquals("changed on this device", find("trip").getContent());
    }

    @Test
    public void autoBackupUploadsANoteSavedInTheEditor() throws Exception {
        drive = LocalDriveServer.start(tmp.newFolder("drive"));
        System.setProperty("drive.root.url", drive.getRootUrl());
        // Marks the user as a buyer; without it the backup switch stays off and offers purchase,
        // as autoBackupStaysOffForAUserWithoutVipAndOffersIt shows.
        App.userConfig.setHasBuyed(true);
        BackupAndRestoreActivity screen = open(BackupAndRestoreActivity.class);
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.backup_account_layout).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, signIn);
        // Gives the main looper half a second so the sign-in result is handled before the switch
        // is pressed.
        idle(500);
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.switch_backup).performClick();
        assertEquals(screen.getString(R.string.bh), ShadowToast.getTextOfLatestToast());

        EditActivity editor = open(EditActivity.class);
        ((EditText) editor.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.detail_title)).setText("saved");
        // Leaving the editor saves the note. The R.string.bf toast awaited next marks that the
        // automatic upload finished.
        editor.onBackPressed();
        waitFor(() -> screen.getString(R.string.bf).equals(ShadowToast.getTextOfLatestToast()));
        Note saved = find("saved");
        // The upload is found by the name built from the saved note's creation value.
        assertTrue(driveFiles().containsKey("note_" + saved.getCreation() + ".zip"));
    }

    @Test
    public void autoSyncOnTheHomeScreenBringsBackDriveNotesAndUploadsNewOnes() throws Exception {
        drive = LocalDriveServer.start(tmp.newFolder("drive"));
        System.setProperty("drive.root.url", drive.getRootUrl());
        App.userConfig.setHasBuyed(true);
        seed();
        BackupAndRestoreActivity screen = open(BackupAndRestoreActivity.class);
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.backup_account_layout).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, signIn);
        confirm(R.string.wa);
        waitFor(() -> screen.getString(R.string.w5).equals(ShadowToast.getTextOfLatestToast()));
        // This device lost the notes backed up and wrote a new one; then sync is turned on.
        emptyDatabase();
        Note fresh = new Note();
        fresh.setTitle("fresh");
        DbHelper.getInstance().updateNote(fresh, true);
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.switch_sync).performClick();
        assertEquals(screen.getString(R.string.bi), ShadowToast.getTextOfLatestToast());
        // Finishing the backup screen is expected to start MainActivity, which the next lines
        // check and then build from that same intent.
        screen.finish();

        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        screens.add(Robolectric.buildActivity(MainActivity.class, home).setup());
        // Three notes means both Drive notes came back beside the new one. The Drive file named
        // from fresh's creation shows the new note was uploaded in the same sync.
        waitFor(() -> DbHelper.getInstance().getAllNotes(false).size() == 3
                && driveFiles().containsKey("note_" + fresh.getCreation() + ".zip"));
        assertRestored();
    }

    @Test
    public void autoBackupStaysOffForAUserWithoutVipAndOffersIt() {
        BackupAndRestoreActivity screen = open(BackupAndRestoreActivity.class);
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.switch_backup).performClick();
        // No buyer flag is set in this test, so pressing the switch must leave both the stored
        // setting and the switch off.
        assertFalse(App.userConfig.getAutoBackupSwitch());
        assertFalse(((android.widget.Switch) screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.switch_backup)).isChecked());
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().contains("VipBilling"));
    }

    @Test
    public void aLocalBackupThatCannotBeWrittenToDownloadsIsNotKeptAsDone() {
        // Set after setUp ran the provider's onCreate, so it stays set for this test. The flag is
        // read when the app opens the output stream, so every write to the backup file throws.
        Downloads.full = true;
        startLocalBackup();
        // Waits for the backup to stop and for no dialog to be showing, so the stored flag is read
        // after the failed backup has ended.
        waitFor(() -> !BackupHelper.isBackuping && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertFalse(App.userConfig.getHasLocalBackuped());
    }

    @Test
    public void restoringAFileThatIsNoBackupFailsAndChangesNothing() throws Exception {
        seed();
        // The name ends in .zip but the content is plain text, so only reading the file can reveal
        // that it is not a backup.
        File notZip = tmp.newFile("notes.zip");
        Files.write(notZip.toPath(), "just some text".getBytes());
        BackupAndRestoreActivity screen = open(BackupAndRestoreActivity.class);
        pick(screen, Uri.fromFile(notZip));
        confirm(R.string.wb);
        waitForDialog(R.string.wh);
        // The two seeded notes and their one category must be untouched after the failed restore.
        assertEquals(2, DbHelper.getInstance().getNotesActive().size());
        assertEquals(1, DbHelper.getInstance().getCategories().size());
    }

    /** The drawer's Files row shows after Settings is held 10 s; there Select, a tick and delete remove the attachment. */
    @Test
    public void fileManagerFromTheDrawerListsTheAttachmentAndDeletesIt() {
        seed();
        File image = new File(App.app.getExternalFilesDir(null), "photo.png");
        // Set before MainActivity is built.
        App.userConfig.setShowWelcom(true);
        MainActivity home = open(MainActivity.class);
        View files = home.findViewById(R.id.py);
        assertEquals(View.GONE, files.getVisibility());
        holdSettings(home, 10_000);
        assertEquals(View.VISIBLE, files.getVisibility());
        files.performClick();
        // Clicking the row only records a started intent; started builds that activity from the
        // intent so the test can use it.
        ActivityFileManager screen = started(home, ActivityFileManager.class);
        RecyclerView list = screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.file_manager);
        // The adapter is waited for because it is not yet set right after the screen is created.
        waitFor(() -> list.getAdapter() != null);
        // One item: the photo that seed attached to the trip note.
        assertEquals(1, list.getAdapter().getItemCount());

        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.select_file).performClick();
        View delete = screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.delete_file);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Needed because frames are paused; without a layout pass the RecyclerView has no child
        // views to tick.
        layout(screen);
        list.getChildAt(0).findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.select).performClick();
        delete.performClick();
        confirm(R.string.gp);
        // Waits until both the file is gone from disk and the list has been refreshed to zero
        // items.
        waitFor(() -> !image.exists() && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void fileManagerDeletesOnlyTheFileTickedSinceSelectionWasTurnedOffAndOn() throws Exception {
        seed();
        File scan = new File(App.app.getExternalFilesDir(null), "scan.png");
        Files.write(scan.toPath(), IMAGE);
        Note shop = find("shop");
        shop.addAttachment(new Attachment(Uri.fromFile(scan), "image/png"));
        DbHelper.getInstance().updateNote(shop, true);
        ActivityFileManager screen = open(ActivityFileManager.class);
        RecyclerView list = screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.file_manager);
        waitFor(() -> list.getAdapter() != null);
        // Which file is kept and which is deleted follows the screen's own list order: index 0 is
        // kept and index 1 is deleted.
        File kept = new File(screen.getListFileOng().get(0).getUri().getPath());
        File gone = new File(screen.getListFileOng().get(1).getUri().getPath());
        View select = screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.select_file);
        select.performClick();
        layout(screen);
        // Row 0 is ticked while selection is on. Selection is then turned off and on again, which
        // must clear that tick, as asserted after the next layout.
        list.getChildAt(0).findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.select).performClick();
        select.performClick();
        select.performClick();
        layout(screen);
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.select)).isChecked());
        list.getChildAt(1).findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.select).performClick();
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.delete_file).performClick();
        confirm(R.string.gp);
        // Only the file ticked after the reset is deleted, leaving one item in the list and the
        // other file on disk.
        waitFor(() -> !gone.exists() && list.getAdapter().getItemCount() == 1);
        assertTrue(kept.exists());
    }

    @Test
    public void localRestoreUnpacksAFolderEntryAndTheFileUnderIt() throws Exception {
        BackupAndRestoreActivity screen = startLocalBackup();
        Uri backup = backupFile();
        Path zip = Downloads.files.get(backup).toPath();
        // Rewrites the backup in place inside Downloads, so the restore reads the archive that has
        // the extra folder entries.
        Files.write(zip, withFolder(Files.readAllBytes(zip)));
        emptyDatabase();

        pick(screen, backup);
        confirm(R.string.wb);
        waitForDialog(R.string.wl);
        assertEquals(2, DbHelper.getInstance().getAllNotes(false).size());
        assertRestored();
        // The extra entry ends up as a regular file under the external files directory, with its
        // folder created.
        assertTrue(new File(App.app.getExternalFilesDir(null), "x/a.txt").isFile());
    }

    /** The archive and each archive in it, with a folder entry "x/" and a file in that folder added. */
    private static byte[] withFolder(byte[] zip) throws Exception {
        // Copies every entry under its name alone into a new archive. Each entry ending in .zip is
        // rewritten recursively in the same way. A folder entry "x/" and a file "x/a.txt" are then
        // appended at that level. For example, an archive holding note_1.zip and note_2.zip comes
        // out as note_1.zip, note_2.zip, x/ and x/a.txt, and each inner archive also gains x/ and
        // x/a.txt.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
             ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(entry.getName().endsWith(".zip") ? withFolder(data) : data);
            }
            // A name ending in "/" marks a folder entry with no data. putNextEntry closes the
            // previous entry, so nothing is written into "x/".
            out.putNextEntry(new ZipEntry("x/"));
            out.putNextEntry(new ZipEntry("x/a.txt"));
            out.write("in the folder".getBytes());
        }
        return bytes.toByteArray();
    }

    /** Two notes, one in a new category with an image: the notes the backups carry. */
    private static Note[] seed() {
        // The Category passed in has a null first argument. The one returned is the stored
        // category that the note then points to.
        Category trips = DbHelper.getInstance().updateCategory(new Category(null, "Trips", "", "#FF8800"));
        File image = new File(App.app.getExternalFilesDir(null), "photo.png");
        try {
            Files.write(image.toPath(), IMAGE);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Note trip = new Note();
        trip.setTitle("trip");
        trip.setContent("pack the tent");
        trip.setCategory(trips);
        Attachment photo = new Attachment(Uri.fromFile(image), "image/png");
        photo.setName("photo.png");
        trip.addAttachment(photo);
        DbHelper.getInstance().updateNote(trip, true);
        Note shop = new Note();
        shop.setTitle("shop");
        shop.setContent("milk");
        // Keeps the two notes' creation values distinct. These values name their Drive files, and
        // driveFiles fails on a duplicate name.
        shop.setCreation(trip.getCreation() + 1);
        DbHelper.getInstance().updateNote(shop, true);
        return new Note[] {trip, shop};
    }

    private static void emptyDatabase() {
        // getAllNotes(false) is the same list the tests count. Each note is removed through
        // deleteNote.
        for (Note note : DbHelper.getInstance().getAllNotes(false)) {
            DbHelper.getInstance().deleteNote(note);
        }
        for (Category category : DbHelper.getInstance().getCategories()) {
            DbHelper.getInstance().deleteCategory(category);
        }
        // Deleting the trip note must also remove its photo file, so a later restore has to
        // recreate the file from the backup.
        assertFalse(new File(App.app.getExternalFilesDir(null), "photo.png").exists());
        assertEquals(0, DbHelper.getInstance().getAllNotes(false).size());
    }

    private static void assertRestored() {
        Note trip = find("trip");
        assertEquals("milk", find("shop").getContent());
        assertEquals("Trips", trip.getCategory().getName());
        // The category is checked both through the note and by looking up its id in the database,
        // so the category row itself must have been restored.
        assertEquals("Trips", DbHelper.getInstance().getCategory(trip.getCategory().getId()).getName());
        Attachment photo = trip.getAttachmentsList().get(0);
        try {
            // Reads the file at the restored attachment's URI path, which shows the image bytes
            // themselves came back, not just the attachment row.
            assertArrayEquals(IMAGE, Files.readAllBytes(new File(photo.getUri().getPath()).toPath()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Note find(String title) {
        // Returns the first note with that title and fails the test when none has it.
        for (Note note : DbHelper.getInstance().getAllNotes(false)) {
            if (title.equals(note.getTitle())) {
                return note;
            }
        }
        throw new AssertionError("no note " + title);
    }

    /** The Drive files by name, each with its last change. */
    private Map<String, String> driveFiles() {
        Map<String, String> files = new HashMap<>();
        for (Map<String, Object> file : drive.listFiles()) {
            // put returns the earlier value for a name it already holds, so any duplicate file
            // name on Drive fails the test.
            assertTrue(files.put((String) file.get("name"), (String) file.get("modifiedTime")) == null);
        }
        return files;
    }

    /** The user picks the file in the system picker the screen opened. */
    private static void pick(BackupAndRestoreActivity screen, Uri file) {
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.local_restore_layout).performClick();
        // Takes the next activity the screen started for a result and requires that it be a
        // chooser.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // Answers the chooser with RESULT_OK and the file as the result data, as a picked document
        // would arrive.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        idle(100);
    }

    /** Answers yes to the dialog asking the question. */
    private static void confirm(int question) {
        waitForDialog(question);
        // Takes the latest dialog, which must be a MaterialDialog, and requires its positive
        // button to be enabled before clicking it.
        View yes = DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE);
        assertTrue(yes.isEnabled());
        yes.performClick();
        idle(100);
    }

    private static void waitForDialog(int title) {
        String text = RuntimeEnvironment.getApplication().getString(title);
        // Only the latest dialog is checked, and it must be showing. Its title must start with the
        // text rather than equal it, so a title with text added after it still matches.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return false;
            }
            TextView shown = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_title);
            return shown != null && shown.getText().toString().startsWith(text);
        });
    }

    private <T extends Activity> T open(Class<T> type) {
        // Builds the activity from an explicit intent and runs setup, so it is created, started
        // and resumed before idle lets posted work run.
        ActivityController<T> screen = Robolectric.buildActivity(type, new Intent(App.app, type)).setup();
        screens.add(screen);
        idle(100);
        return screen.get();
    }

    /** Holds a finger on the drawer's Settings row for that long: the row times the press on the wall clock. */
    private static void holdSettings(Activity home, long millis) {
        View settings = home.findViewById(R.id.settings);
        // The DOWN and UP events share this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        settings.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        try {
            // Real time passes first, for the row's wall clock check, and then the main looper is
            // advanced by the same span.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(millis);
        settings.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle(100);
    }

    /** Builds the screen of that class among those the activity started. */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        // Reads started intents in order until one targets that class. Intents read before it are
        // used up.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
                screens.add(screen);
                idle(100);
                return screen.get();
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls at most 300 times. Each round advances the main looper 50 ms and sleeps 20 ms of
        // real time so other threads progress: up to 15 s of looper time and at least 6 s of real
        // time before giving up.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so a condition that came true on the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Seeds the notes and backs them up from the backup screen's local row. */
    private BackupAndRestoreActivity startLocalBackup() {
        seed();
        BackupAndRestoreActivity screen = open(BackupAndRestoreActivity.class);
        screen.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.local_backup_layout).performClick();
        // R.string.n0 is the dialog the local backup row opens. Answering it starts the backup;
        // the file is awaited later in backupFile.
        confirm(R.string.n0);
        return screen;
    }

    /** Waits for the local backup to land in Downloads and the dialogs to close; its row. */
    private static Uri backupFile() {
        // onCreate cleared the map at setUp, so one row here is this test's backup.
        waitFor(() -> Downloads.files.size() == 1 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return Downloads.files.keySet().iterator().next();
    }

    /** Android's media store, which Robolectric lacks: rows of Downloads kept as files. */
    public static class Downloads extends ContentProvider {
        /**
         * Static so that the test, the provider instance and the stream suppliers all see the same
         * rows; each insert adds one.
         */
        static final Map<Uri, File> files = new HashMap<>();
        /** No room left: writing a row fails. */
        static boolean full;

        @Override
        public boolean onCreate() {
            files.clear();
            full = false;
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Row ids are the map size plus one: the first insert gets id 1, the second id 2.
            // Nothing removes rows, so ids are not reused.
            Uri row = ContentUris.withAppendedId(uri, files.size() + 1);
            File dir = new File(getContext().getCacheDir(), "downloads");
            dir.mkdirs();
            // The file is named after DISPLAY_NAME in a downloads folder of the cache directory. A
            // second insert with the same name would point at the same file.
            File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            files.put(row, file);
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            // The full flag is read each time a stream is opened, not at insert, so setting it
            // after the row exists still makes writes fail.
            resolver.registerOutputStreamSupplier(row, () -> full ? new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    throw new IOException("No space left on device");
                }
            } : open(() -> new FileOutputStream(file)));
            resolver.registerInputStreamSupplier(row, () -> open(() -> new FileInputStream(file)));
            return row;
        }

        /**
         * Wraps the checked exceptions of opening a file stream in an AssertionError, because the
         * supplier lambdas cannot throw them.
         */
        private static <T> T open(Callable<T> stream) {
            try {
                return stream.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DISPLAY_NAME});
            // Answers with one row holding only the display name of the file stored for that URI.
            cursor.addRow(new Object[] {files.get(uri).getName()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as a zip file.
            return "application/zip";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is removed here, and 0 rows affected is reported; update below does the
            // same.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
