/*
 * Exercises the editor's record tool with Robolectric's shadow recorder and player. A granted
 * recording is saved as an attachment, shown with its length, played and removed. A denied
 * permission changes nothing. A cancelled recording is deleted once the user confirms. Each test
 * saves a note and opens it through edit, which hands the note over in MainActivity.deliverNote
 * and keeps the controller in screens so tearDown can end it. The recorder is read from
 * DetailFragment's private field by reflection. back presses Back and idles before the database is
 * checked.
 */
package notes.easy.android.mynotes.ui.activities;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.fragments.DetailFragment;

/** Recording from the editor's record tool; Robolectric's recorder and player stand in for the microphone and speaker. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * The tag of the record button inside the input helper bar. findViewWithTag compares tags with
     * equals, so the boxed Integer 105 matches.
     */
    private static final int TOOL_RECORD = 105;
    /**
     * Every editor opened by edit, ended in tearDown in the order it was opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        ShadowChoreographer.setPaused(true);
        // External storage is reported as mounted for the whole test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.userConfig.setShowWelcom(true);
        // The editor's feature guides were seen before.
        App.userConfig.setNewDrawPenRelea(true);
        App.userConfig.setNewEmojiRelea(true);
        App.userConfig.setNewFontRelea(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aRecordingIsSavedListedWithItsDurationPlayedAndDeleted() throws Exception {
        // Granted up front, so pressing the record tool leads straight to the record dialog.
        shadowOf(App.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Note note = save("memo");
        ActivityController<EditActivity> editor = edit(note);
        tool(editor, TOOL_RECORD).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_record_recording_btn).performClick();
        MediaRecorder recorder = recorder(editor);
        // After the record button is pressed, the fragment's recorder must be in the recording
        // state.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The microphone's sound in the file the recorder writes, which the player finds 3 s long.
        File file = new File(shadowOf(recorder).getOutputPath());
        // 4096 zero bytes give the file some content; its length as heard by the player comes from
        // the media info registered next, not from these bytes.
        Files.write(file.toPath(), new byte[4096]);
        // MediaInfo(3000, 0) means a 3000 ms duration with no preparation delay. It is keyed by
        // the file's URI, so any shadow player given that URI reports 3 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.app, Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Idling 3100 ms lets the dialog's timer pass three whole seconds, so it reads 00:03
        // rather than 00:02.
        idle(3100);
        assertEquals("00:03", ((TextView) dialog.findViewById(R.id.dialog_record_time)).getText().toString());
        dialog.findViewById(R.id.dialog_record_finish_btn).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        // Finishing must leave the recorder released, not just stopped.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        back(editor);

        // Read back after Back: the single attachment must be of type audio/amr and point at the
        // recorder's output file.
        List<Attachment> attachments = DbHelper.getInstance().getNote(note.get_id()).getAttachmentsList();
        assertEquals(1, attachments.size());
        assertEquals("audio/amr", attachments.get(0).getMime_type());
        assertEquals(Uri.fromFile(file), attachments.get(0).getUri());

        // Reopened from the stored note, so the row is built from the saved attachment.
        editor = edit(DbHelper.getInstance().getNote(note.get_id()));
        View row = row(editor);
        // The row also shows hours: 3000 ms appears as 00:00:03, while the dialog showed 00:03.
        assertEquals("00:00:03", ((TextView) row.findViewById(R.id.item_record_play_text)).getText().toString());
        row.findViewById(R.id.item_record_play_img).performClick();
        idle(500);
        // Half a second into playback the icon is a5s. After 3000 ms more, past the 3 s length, it
        // is a5t again. row is fetched anew each time, since the grid may rebuild its children.
        assertEquals(R.drawable.a5s, icon(row(editor)));
        idle(3000);
        assertEquals(R.drawable.a5t, icon(row(editor)));
        row(editor).findViewById(R.id.item_record_close).performClick();
        idle(100);
        // Removing the only recording hides the grid, and after Back the note has no attachments.
        assertEquals(View.GONE, editor.get().findViewById(R.id.gridview2).getVisibility());
        back(editor);
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).getAttachmentsList().isEmpty());
    }

    @Test
    public void denyingTheMicrophoneLeavesTheNoteAsItWas() {
        // With the permission denied, the tool asks for it. Robolectric only records the request,
        // so the test feeds the denial back itself through onRequestPermissionsResult.
        shadowOf(App.app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Note note = save("memo");
        ActivityController<EditActivity> editor = edit(note);
        tool(editor, TOOL_RECORD).performClick();
        idle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(editor.get()).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        editor.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle(100);
        assertEquals(editor.get().getString(R.string.detail_audio_permission), ShadowToast.getTextOfLatestToast());
        // Passes if no dialog was shown at all or if the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        back(editor);

        Note kept = DbHelper.getInstance().getNote(note.get_id());
        assertTrue(kept.getAttachmentsList().isEmpty());
        // An unchanged last-modification time shows that Back did not save the note again.
        assertEquals(note.getLastModification(), kept.getLastModification());
    }

    /** Cancelling a running recording asks first; confirmed, its file is gone and the note has none. */
    @Test
    public void aCancelledRecordingIsDroppedOnlyOnceConfirmed() throws Exception {
        shadowOf(App.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Note note = save("memo");
        ActivityController<EditActivity> editor = edit(note);
        tool(editor, TOOL_RECORD).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_record_recording_btn).performClick();
        File file = new File(shadowOf(recorder(editor)).getOutputPath());
        Files.write(file.toPath(), new byte[4096]);
        // Records for one second before cancelling.
        idle(1000);
        dialog.findViewById(R.id.dialog_record_cancel_btn).performClick();
        idle(100);
        // Cancel only opens a confirmation, and the record dialog stays up until that
        // confirmation's positive button is pressed.
        assertTrue(dialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.md_button_positive).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        // Confirming deletes the partial file written above.
        assertFalse(file.exists());
        back(editor);
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).getAttachmentsList().isEmpty());
    }

    // ---- helpers

    private static Note save(String title) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        // updateNote returns the stored note, whose id the tests use to read it back.
        return DbHelper.getInstance().updateNote(note, true);
    }

    /** Opens the note in the editor as the home list does. */
    private ActivityController<EditActivity> edit(Note note) {
        // The note travels in this static field rather than in the intent, and it stays set after
        // the test unless replaced.
        MainActivity.deliverNote = note;
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class,
                new Intent(App.app, EditActivity.class).putExtra("edit_from", "test")).setup();
        screens.add(editor);
        // Idles a second before the editor's tools are used.
        idle(1000);
        return editor;
    }

    private static View tool(ActivityController<EditActivity> editor, int tag) {
        return ((ViewGroup) editor.get().findViewById(R.id.input_helper_view)).findViewWithTag(tag);
    }

    /** The editor's recorder is the device's microphone here. */
    private static MediaRecorder recorder(ActivityController<EditActivity> editor) throws Exception {
        // Reflection on the private field named recorder: if that field is renamed,
        // getDeclaredField throws NoSuchFieldException and these tests fail.
        Field field = DetailFragment.class.getDeclaredField("recorder");
        field.setAccessible(true);
        // The fragment is looked up by the tag fragment_detail in the editor's support fragment
        // manager.
        return (MediaRecorder) field.get(editor.get().getSupportFragmentManager().findFragmentByTag("fragment_detail"));
    }

    /** The first row of the note's recordings, laid out. */
    private static View row(ActivityController<EditActivity> editor) {
        // The grid has children only after a layout pass. The visibility check fails at once if no
        // recording is listed.
        layout(editor.get());
        idle(100);
        GridView grid = editor.get().findViewById(R.id.gridview2);
        assertEquals(View.VISIBLE, grid.getVisibility());
        return grid.getChildAt(0);
    }

    private static int icon(View row) {
        // The shadow drawable keeps the resource id it was created from, which is how the two
        // play-button icons are told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.item_record_play_img)).getDrawable()).getCreatedFromResId();
    }

    private static void back(ActivityController<EditActivity> editor) {
        // Waits 500 ms after Back before the database is queried.
        editor.get().onBackPressed();
        idle(500);
    }
}
