/*
 * Exercises sharing from the editor's More menu, from long presses in the calendar and home lists,
 * and from the drawer's share-the-app entry, checking the intent each one starts. Most shares
 * start a chooser, so the tests take the send intent from its EXTRA_INTENT and check its action,
 * type, text and streams. Picture streams are opened again through the content resolver to show
 * they resolve. The long-picture tests register MediaStoreInFolder under the media authority, so
 * saved images become cache files. Every activity a test starts goes into started, and tearDown
 * destroys them newest first.
 */
package notes.easy.android.mynotes.ui.fragments;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static notes.easy.android.mynotes.TestScreens.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import easynotes.notes.notepad.notebook.privatenotes.note.R;
import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.CalendarActivity;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.utils.ShareUtil;

/** The editor's share dialog and the drawer's share-the-app, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareNoteTest {
    /**
     * Activities in start order; tearDown walks the list backwards, so an editor opened from the
     * calendar is destroyed before the calendar.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The system's media store: each inserted item is a file in a folder. */
    public static class MediaStoreInFolder extends ContentProvider {
        /**
         * Static so that insert and openFile share it; a row id is an index into this list, so the
         * first insert gets id 0.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file is named by the caller's _display_name and placed in this provider's cache
            // directory; it is created only when opened for writing.
            files.add(new File(getContext().getCacheDir(), values.getAsString("_display_name")));
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Maps the id back to its file and turns the mode string, such as "w" or "r", into
            // descriptor flags with parseMode.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Query, delete and update do nothing here, and every item reports image/png.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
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
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Frames run only as the test idles the looper.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void noteSharedAsTextSendsItsTitleAndContentAndOffersNoImageShare() {
        // A note with no attachments: the dialog hides the image and recording options, and the
        // text share must carry the title as subject and both title and content in its text.
        EditActivity editor = openEditor(note("groceries", "milk and bread", null, 0));
        Dialog share = openShareDialog(editor);
        assertEquals(View.GONE, share.findViewById(R.id.img_only).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.recording_only).getVisibility());

        share.findViewById(R.id.text_only).performClick();
        // The started activity is the chooser, and the send intent is inside its EXTRA_INTENT.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("groceries", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("groceries"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("milk and bread"));
    }

    @Test
    public void noteWithAPictureOffersItsImageAndSendsItThroughTheFileProvider() throws Exception {
        // A real 20 by 20 JPEG, so the shared stream can be decoded and its width compared.
        File file = new File(App.getAppContext().getExternalFilesDir(null), "photo.jpeg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Note note = new Note();
        note.setTitle("photo");
        note.setContent("");
        note.addAttachment(new Attachment(Uri.fromFile(file), "image/jpeg"));
        EditActivity editor = openEditor(DbHelper.getInstance().updateNote(note, true));
        Dialog share = openShareDialog(editor);
        assertEquals(View.VISIBLE, share.findViewById(R.id.img_only).getVisibility());

        share.findViewById(R.id.img_only).performClick();
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme shows the file went through a provider, not as a file URI; decoding it
        // again shows it reaches the same image.
        assertEquals("content", stream.getScheme());
        try (InputStream in = editor.getContentResolver().openInputStream(stream)) {
            assertEquals(20, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void noteWithARecordingOffersOnlyTheRecordingAndSendsIt() throws Exception {
        // The test checks only type and scheme, so a few header bytes are enough for the
        // recording.
        File file = new File(App.getAppContext().getExternalFilesDir(null), "voice.amr");
        java.nio.file.Files.write(file.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        Note note = new Note();
        note.setTitle("voice");
        note.setContent("");
        note.addAttachment(new Attachment(Uri.fromFile(file), "audio/amr"));
        EditActivity editor = openEditor(DbHelper.getInstance().updateNote(note, true));
        Dialog share = openShareDialog(editor);
        assertEquals(View.GONE, share.findViewById(R.id.img_only).getVisibility());
        assertEquals(View.VISIBLE, share.findViewById(R.id.recording_only).getVisibility());

        share.findViewById(R.id.recording_only).performClick();
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/amr", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void sharingThePicturesOfANoteWithOnlyRecordingsToastsThatItHasNone() throws Exception {
        Note note = new Note();
        note.setTitle("voices");
        note.setContent("");
        for (String name : new String[]{"a.amr", "b.amr"}) {
            File file = new File(App.getAppContext().getExternalFilesDir(null), name);
            java.nio.file.Files.write(file.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
            note.addAttachment(new Attachment(Uri.fromFile(file), "audio/amr"));
        }
        EditActivity editor = openEditor(DbHelper.getInstance().updateNote(note, true));

        ShareUtil.shareOnlyPic(note, editor);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(editor.getString(R.string.z0), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPictureIsAPngPaintedWithTheNoteBackground() throws Exception {
        // Registers the media provider under the media authority, so the long picture saved
        // through the media store is written to its cache folder and can be read back.
        Robolectric.buildContentProvider(MediaStoreInFolder.class).create("media");
        // A green note: its pure background prints as #D6F9EB.
        EditActivity editor = openEditor(note("garden", "water the roses", "#B396E0C2", 0));
        openShareDialog(editor).findViewById(R.id.save_pic).performClick();
        // The picture is made in the background; the loop waits up to 300 rounds of 20 ms sleep
        // plus 100 ms idle for the chooser.
        Intent chooser = null;
        for (int i = 0; i < 300 && chooser == null; i++) {
            Thread.sleep(20);
            idle(100);
            chooser = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Bitmap picture;
        try (InputStream in = editor.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            picture = BitmapFactory.decodeStream(in);
        }
        assertNotNull(picture);
        // A pixel near the left edge at mid height is compared with the printed background colour.
        assertEquals(Color.parseColor("#D6F9EB"), picture.getPixel(2, picture.getHeight() / 2));
    }

    @Test
    public void calendarLongPressSharesTheNoteAsALongPictureThroughTheEditor() throws Exception {
        Robolectric.buildContentProvider(MediaStoreInFolder.class).create("media");
        note("garden", "water the roses", "#B396E0C2", 0);
        // The calendar shows the note after it loads; the loop waits up to 100 rounds for a first
        // row.
        ActivityController<CalendarActivity> calendar = Robolectric.buildActivity(CalendarActivity.class).setup();
        started.add(calendar);
        RecyclerView list = calendar.get().findViewById(R.id.rvNotesList);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            idle(100);
            sleep(50);
        }
        assertTrue(list.getChildAt(0).performLongClick());
        // The long press opens a popup; its ListView is found, and every row whose menu item id is
        // pop_share is clicked.
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.pop_share) {
                menu.performItemClick(null, i, i);
            }
        }
        // Save picture from the calendar starts EditActivity; the test builds that activity from
        // the intent and then waits on it for the chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_pic).performClick();
        Intent open = shadowOf(calendar.get()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, open).setup();
        started.add(editor);
        Intent chooser = null;
        for (int i = 0; i < 300 && chooser == null; i++) {
            Thread.sleep(20);
            idle(100);
            chooser = shadowOf(editor.get()).getNextStartedActivity();
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        try (InputStream in = editor.get().getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            assertEquals(Color.parseColor("#D6F9EB"), picture.getPixel(2, picture.getHeight() / 2));
        }
    }

    /**
     * Depth-first search for the first ListView; it does not look inside a ListView and returns
     * null when the tree has none.
     */
    private static ListView find(View view) {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return (ListView) found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    @Test
    public void homeListSharesANoteWithTwoPicturesAsTextAndBothPictures() throws Exception {
        // Two one-byte JPEG files: the test checks only their URIs, never their content.
        Note note = new Note();
        note.setTitle("trip");
        note.setContent("two photos");
        for (String name : new String[]{"a.jpeg", "b.jpeg"}) {
            File file = new File(App.getAppContext().getExternalFilesDir(null), name);
            java.nio.file.Files.write(file.toPath(), new byte[]{1});
            note.addAttachment(new Attachment(Uri.fromFile(file), "image/jpeg"));
        }
        DbHelper.getInstance().updateNote(note, true);
        App.userConfig.setShowWelcom(true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        started.add(home);
        RecyclerView list = home.get().findViewById(R.id.list);
        // The list fills after a background load; each round idles, sleeps and lays out the home
        // screen so that rows get created.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            idle(100);
            sleep(50);
            layout(home.get());
        }
        assertTrue(list.getChildAt(0).performLongClick());
        idle(100);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_share).performClick();

        // Two pictures give ACTION_SEND_MULTIPLE with both streams; the text joins title and
        // content with the platform line separator, putting "trip" and "two photos" on two lines.
        Intent send = shadowOf(home.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("trip" + System.getProperty("line.separator") + "two photos", send.getStringExtra(Intent.EXTRA_TEXT));
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertEquals("content", streams.get(1).getScheme());
    }

    @Test
    public void drawerSharesTheAppStoreLinkOnceConfirmed() {
        App.userConfig.setShowWelcom(true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        started.add(home);
        // The drawer acts once its menu has loaded in the background.
        android.widget.ListView drawer = home.get().findViewById(R.id.drawer_nav_list);
        for (int i = 0; i < 100 && (drawer.getAdapter() == null || drawer.getAdapter().isEmpty()); i++) {
            idle(100);
            sleep(50);
        }
        // Share apps shows a confirmation dialog; its OK button starts the chooser, whose text
        // must hold the store address for this package.
        home.get().findViewById(R.id.share_apps).performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent send = shadowOf(home.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + home.get().getPackageName()));
    }

    /**
     * Saves a note with the given sticky colour and type; the first test passes null for the
     * colour. Returns what updateNote returns, which the tests use as the saved note.
     */
    private static Note note(String title, String content, String colour, int type) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        note.setStickyColor(colour);
        note.setStickyType(type);
        return DbHelper.getInstance().updateNote(note, true);
    }

    /**
     * The note goes through MainActivity.deliverNote because the intent carries none; a second of
     * idling then lets the editor load before any dialog is opened.
     */
    private EditActivity openEditor(Note note) {
        MainActivity.deliverNote = note;
        ActivityController<EditActivity> controller =
                Robolectric.buildActivity(EditActivity.class, new Intent(App.getAppContext(), EditActivity.class)).setup();
        started.add(controller);
        idle(1000);
        return controller.get();
    }

    /** More, then Share: the share dialog of the editor. */
    private static Dialog openShareDialog(EditActivity editor) {
        editor.findViewById(R.id.more_action).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.detail_share));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns true only when a matching label handles its click; otherwise the walk goes on, and
     * false means no match took the click.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
