/*
 * Tests the picture flow under Robolectric with native graphics: picking from a gallery, taking a
 * photo, opening attachments in GalleryActivity, editing in PhotoEditActivity, sharing and
 * deleting. GalleryApp is registered as the media content provider and serves one PNG file.
 * Screens are built with start, which records each controller so tearDown can destroy them in
 * reverse order. Results between screens are handed over with receiveResult, because no started
 * activity runs on its own. Notes reach the editor through the static MainActivity.deliverNote,
 * set before EditActivity is built.
 */
package notes.easy.android.mynotes.ui.fragments;

import static notes.easy.android.mynotes.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import easynotes.notes.notepad.notebook.privatenotes.note.R;
import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.edit.PhotoEditActivity;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.GalleryActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;

/** The editor's picture tool, the attachment grid, the gallery and the photo editor, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
    /**
     * Every controller start builds, in order; tearDown destroys them newest first.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The gallery app's side: a picture it offers under content://media. */
    public static class GalleryApp extends ContentProvider {
        /**
         * The file openFile serves for every uri; it must be set before the provider is used.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with one row naming beach.png, whatever the projection asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"beach.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports every uri as PNG.
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the same picture read-only, whatever uri or mode is asked for.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing here: insert gives null, and delete and update report no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        // FileProvider keeps its roots in a static cache; each test has other app folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Frames stay paused; the test moves the main looper on through idle.
        ShadowChoreographer.setPaused(true);
        // External storage reports as mounted for any code that checks its state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Goes in reverse so screens opened on top are torn down before the ones below them.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void pickedPictureIsCopiedSavedShownEditedSharedAndDeleted() throws Exception {
        GalleryApp.picture = png(Color.WHITE, 200, 100);
        Robolectric.buildContentProvider(GalleryApp.class).create("media");
        EditActivity editor = openEditor("holiday");

        // Picture tool -> from the gallery; the gallery app answers with its picture.
        editor.findViewById(R.id.input_helper_view).findViewWithTag(103).performClick();
        // The tool tapped above opens a dialog whose gallery row starts a GET_CONTENT pick for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_select_gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result hands back a uri GalleryApp serves. The copy appears later, so the grid is
        // polled up to 300 times.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        RecyclerView grid = editor.findViewById(R.id.gridview);
        for (int i = 0; i < 300 && grid.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertEquals(1, grid.getChildCount());

        // Save stores the copy as a file in the app's external files dir, as long as the source,
        // with mime type image/jpeg.
        editor.findViewById(R.id.action_save).performClick();
        Note saved = DbHelper.getInstance().getNotesActive().get(0);
        Attachment copy = saved.getAttachmentsList().get(0);
        File copied = new File(copy.getUri().getPath());
        assertEquals(editor.getExternalFilesDir(null), copied.getParentFile());
        assertEquals(GalleryApp.picture.length(), copied.length());
        assertEquals("image/jpeg", copy.getMime_type());

        // A tap on the grid opens the gallery on it; share sends the picture through the FileProvider.
        grid.getChildAt(0).performClick();
        // The grid tap starts the gallery for a result; the test builds GalleryActivity from that
        // intent.
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = start(GalleryActivity.class, open);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) gallery.findViewById(R.id.fullscreen_content)).getAdapter().getCount());
        gallery.findViewById(R.id.share_img).performClick();
        // Share sends ACTION_SEND with a content uri in EXTRA_STREAM. Opening it through the
        // resolver must decode to a bitmap.
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        try (InputStream in = gallery.getContentResolver().openInputStream(shared)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }

        // Edit (a paid user's tool): a quarter turn and a pen stroke, then Done hands the picture back to the
        // gallery and the note.
        App.userConfig.setHasBuyed(true);
        // With the paid flag on, edit starts PhotoEditActivity for a result, and the test builds
        // it from that intent.
        gallery.findViewById(R.id.edit_img).performClick();
        Intent edit = shadowOf(gallery).getNextStartedActivityForResult().intent;
        PhotoEditActivity photo = start(PhotoEditActivity.class, edit);
        idle(1000);
        photo.findViewById(R.id.ib_clip_rotate).performClick();
        photo.findViewById(R.id.pen_view).performClick();
        View canvas = photo.findViewById(R.id.image_canvas);
        // Draws an 80-pixel vertical stroke through the canvas centre after the quarter-turn tool
        // is pressed.
        drag(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f - 40, canvas.getWidth() / 2f, canvas.getHeight() / 2f + 40);
        photo.findViewById(R.id.tv_done).performClick();
        // The photo editor's result goes back to the gallery, and the gallery closes. The editor
        // then gets a cancelled result for the gallery, and save records a new uri for the
        // attachment.
        shadowOf(gallery).receiveResult(edit, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        gallery.onBackPressed();
        shadowOf(editor).receiveResult(open, Activity.RESULT_CANCELED, null);
        editor.findViewById(R.id.action_save).performClick();
        Attachment edited = DbHelper.getInstance().getNote(saved.get_id()).getAttachmentsList().get(0);
        assertNotEquals(copy.getUri(), edited.getUri());
        Bitmap turned = BitmapFactory.decodeFile(edited.getUri().getPath());
        // The quarter turn swaps 200x100 into 100x200. (50, 100) is the centre the stroke crossed,
        // so its red must be high and its green low.
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        assertTrue(Color.red(turned.getPixel(50, 100)) > 180 && Color.green(turned.getPixel(50, 100)) < 140);

        // Delete in the gallery, confirmed: the gallery closes and the note keeps no picture.
        idle(500);
        grid.getChildAt(0).performClick();
        open = shadowOf(editor).getNextStartedActivityForResult().intent;
        gallery = start(GalleryActivity.class, open);
        // Delete with OK finishes the gallery. After the cancelled result and a save, the note has
        // no attachments and the grid is hidden.
        gallery.findViewById(R.id.delete_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(gallery.isFinishing());
        shadowOf(editor).receiveResult(open, Activity.RESULT_CANCELED, null);
        editor.findViewById(R.id.action_save).performClick();
        assertTrue(DbHelper.getInstance().getNote(saved.get_id()).getAttachmentsList().isEmpty());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void photoEditorAsksAFreeUserToUpgradeAndClosingLeavesThePicture() throws Exception {
        // A 20x10 PNG in the external files dir is attached to a note handed to the editor through
        // MainActivity.deliverNote.
        File picture = new File(App.getAppContext().getExternalFilesDir(null), "photo.png");
        java.nio.file.Files.copy(png(Color.WHITE, 20, 10).toPath(), picture.toPath());
        Note note = new Note();
        note.setTitle("free");
        note.setContent("");
        note.addAttachment(new Attachment(Uri.fromFile(picture), "image/png"));
        MainActivity.deliverNote = DbHelper.getInstance().updateNote(note, true);
        EditActivity editor = start(EditActivity.class, new Intent(App.getAppContext(), EditActivity.class));
        idle(1000);
        ((RecyclerView) editor.findViewById(R.id.gridview)).getChildAt(0).performClick();
        GalleryActivity gallery = start(GalleryActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);

        gallery.findViewById(R.id.edit_img).performClick();
        PhotoEditActivity photo = start(PhotoEditActivity.class, shadowOf(gallery).getNextStartedActivityForResult().intent);
        // A free user gets a dialog as the photo editor starts. Closing it finishes the photo
        // editor with RESULT_CANCELED and leaves GalleryActivity.editUri empty.
        android.app.Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        upgrade.findViewById(R.id.locking_close).performClick();
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());
        assertTrue(GalleryActivity.editUri.isEmpty());
    }

    @Test
    public void cameraPhotoIsAttachedOnlyWhenTaken() throws Exception {
        EditActivity editor = openEditor("receipt");
        editor.findViewById(R.id.input_helper_view).findViewWithTag(103).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_take_photo).performClick();
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The first camera request comes back cancelled, and the grid stays hidden.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_CANCELED, null);
        RecyclerView grid = editor.findViewById(R.id.gridview);
        assertEquals(View.GONE, grid.getVisibility());

        // The camera app writes the photo where the editor asked, through the FileProvider.
        editor.findViewById(R.id.input_helper_view).findViewWithTag(103).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_take_photo).performClick();
        camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT is the uri the editor handed the camera; a 40x30 JPEG is written through
        // the resolver.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The OK result carries no data intent. After save, the note holds one image/jpeg
        // attachment whose uri is not a content uri, and the grid shows.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        editor.findViewById(R.id.action_save).performClick();
        List<Attachment> attached = DbHelper.getInstance().getNotesActive().get(0).getAttachmentsList();
        assertEquals(1, attached.size());
        assertEquals("image/jpeg", attached.get(0).getMime_type());
        assertFalse(attached.get(0).getUri().toString().startsWith("content"));
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void videoOpensWithAnotherAppThroughTheFileProvider() throws Exception {
        File video = new File(App.getAppContext().getExternalFilesDir(null), "clip.mp4");
        // A four-byte file named clip.mp4 is attached with type video/mp4.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 0});
        Note note = new Note();
        note.setTitle("clip");
        note.setContent("");
        note.addAttachment(new Attachment(Uri.fromFile(video), "video/mp4"));
        MainActivity.deliverNote = DbHelper.getInstance().updateNote(note, true);
        EditActivity editor = start(EditActivity.class, new Intent(App.getAppContext(), EditActivity.class));
        idle(1000);

        ((RecyclerView) editor.findViewById(R.id.gridview)).getChildAt(0).performClick();
        GalleryActivity gallery = start(GalleryActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        // The video attachment makes the gallery start ACTION_VIEW with the mime type and a
        // content uri, with read permission granted on that uri.
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Saves an empty note with that title and hands it to the editor through
     * MainActivity.deliverNote. It then builds EditActivity and idles 1000 before returning it.
     */
    private EditActivity openEditor(String title) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent("");
        MainActivity.deliverNote = DbHelper.getInstance().updateNote(note, true);
        EditActivity editor = start(EditActivity.class, new Intent(App.getAppContext(), EditActivity.class));
        idle(1000);
        return editor;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Builds and sets up the activity from the intent and records its controller for tearDown.
        // It idles 100 before handing back the activity.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle(100);
        return controller.get();
    }

    private static File png(int colour, int width, int height) throws Exception {
        // Writes a solid PNG of this colour and size to beach.png in the cache dir; each call
        // overwrites the same file.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(App.getAppContext().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Sends a down, two moves (midpoint, then end) and an up, 10 ms apart, in the view's own
        // coordinates, so the view sees one stroke.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
