/*
 * Builds the editor, the drawing screen and the gallery under Robolectric with native graphics, so
 * strokes land as real pixels in the PNG that the drawing is saved as. Touch strokes go through
 * stroke. Results are passed back to the editor by hand through receiveResult, since each screen
 * is a separate controller. The saved image is decoded and probed pixel by pixel at points given
 * as fractions of the canvas size. The first test draws, undoes, erases and saves, then reopens
 * the drawing from the note's gallery and adds a stroke to the same file; the second discards a
 * drawing and checks that nothing is stored.
 */
package notes.easy.android.mynotes.ui.activities;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Note;

/** Drawing from the editor: strokes, undo and eraser end up in the note's PNG, which can be drawn on again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    /**
     * Tag of the drawing button in the editor's input helper, matched with equals against an
     * Integer tag.
     */
    private static final int TOOL_DRAW = 104;
    /**
     * Controllers from open, ended in tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        // Frames run only when idle advances the looper.
        ShadowChoreographer.setPaused(true);
        // External storage reports mounted, so any code that checks its state before writing the
        // drawing finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.userConfig.setShowWelcom(true);
        // The editor's feature guides and the new-paper promotion were seen before.
        App.userConfig.setNewDrawBgRelea(true);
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
    public void strokesUndoAndEraserEndUpInThePngAttachmentWhichIsDrawnOnAgain() throws Exception {
        ActivityController<EditActivity> editor = open(EditActivity.class,
                new Intent(App.app, EditActivity.class).putExtra("edit_from", "test"));
        ((ViewGroup) editor.get().findViewById(R.id.input_helper_view)).findViewWithTag(TOOL_DRAW).performClick();
        // The draw button started DrawActivity; open checks that the intent names it.
        Intent drawIntent = shadowOf(editor.get()).getNextStartedActivity();
        ActivityController<DrawActivity> draw = open(DrawActivity.class, drawIntent);
        View canvas = draw.get().findViewById(R.id.sketch_brush_view);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // The canvas needs a real size, because every stroke point and pixel probe below is a
        // fraction of it.
        assertTrue(w > 100 && h > 100);

        // Two horizontal strokes, at 30% and 70% of the height; undo removes the later one, at
        // 70%.
        stroke(canvas, w * 0.1f, h * 0.3f, w * 0.9f, h * 0.3f);
        stroke(canvas, w * 0.1f, h * 0.7f, w * 0.9f, h * 0.7f);
        draw.get().findViewById(R.id.sketch_undo).performClick();
        draw.get().findViewById(R.id.sketch_tool_eraser).performClick();
        draw.get().findViewById(R.id.sketch_panel_mask).performClick();
        // The eraser stroke runs down the middle from 10% to 50% of the height, crossing the 30%
        // line at its midpoint.
        stroke(canvas, w * 0.5f, h * 0.1f, w * 0.5f, h * 0.5f);
        draw.get().findViewById(R.id.sketch_done).performClick();
        assertTrue(draw.get().isFinishing());
        // The editor is given the drawing's result by hand, as the two controllers are not linked.
        shadowOf(editor.get()).receiveResult(drawIntent, Activity.RESULT_OK, shadowOf(draw.get()).getResultIntent());
        idle(500);
        // Back saves the new note with the drawing attached.
        editor.get().onBackPressed();
        idle(500);

        Note note = DbHelper.getInstance().getNotesActive().get(0);
        assertEquals(1, note.getAttachmentsList().size());
        Attachment drawing = note.getAttachmentsList().get(0);
        assertEquals("image/png", drawing.getMime_type());
        Bitmap png = png(drawing);
        // With a 1000 by 800 canvas, the probes are at (250, 240) and (750, 240) on the kept line,
        // (500, 240) where the eraser crossed it, and (250, 560) on the undone line.
        assertTrue(dark(png, w * 0.25f, h * 0.3f));
        assertTrue(dark(png, w * 0.75f, h * 0.3f));
        assertTrue("the eraser passed here", !dark(png, w * 0.5f, h * 0.3f));
        assertTrue("the undone stroke", !dark(png, w * 0.25f, h * 0.7f));

        // Reopened from the note's gallery, the drawing takes a new stroke into the same file.
        MainActivity.deliverNote = note;
        editor = open(EditActivity.class, new Intent(App.app, EditActivity.class).putExtra("edit_from", "test"));
        RecyclerView images = editor.get().findViewById(R.id.gridview);
        layout(editor.get());
        // The first tile of the attachment grid opens the gallery.
        images.getChildAt(0).performClick();
        Intent galleryIntent = shadowOf(editor.get()).getNextStartedActivity();
        ActivityController<GalleryActivity> gallery = open(GalleryActivity.class, galleryIntent);
        // The action bar's menu is built when a frame asks for it, which the paused frames here do not.
        gallery.get().invalidateOptionsMenu();
        idle(500);
        // drawEdit is the gallery's draw menu item, which must be visible before it is clicked.
        assertTrue(gallery.get().drawEdit.isVisible());
        shadowOf(gallery.get()).clickMenuItem(R.id.menu_draw_edit);
        draw = open(DrawActivity.class, shadowOf(gallery.get()).getNextStartedActivity());
        // The gallery ends without a result for the editor, which is told so by hand.
        shadowOf(editor.get()).receiveResult(galleryIntent, Activity.RESULT_CANCELED, null);
        canvas = draw.get().findViewById(R.id.sketch_brush_view);
        stroke(canvas, w * 0.1f, h * 0.9f, w * 0.9f, h * 0.9f);
        draw.get().onBackPressed();
        // Back after a new stroke asks first, and btn_ok keeps the drawing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(draw.get().isFinishing());
        // Pausing and resuming the editor gives it the resume it would get when the drawing screen
        // closes.
        editor.pause().resume();
        idle(500);
        editor.get().onBackPressed();
        idle(500);

        note = DbHelper.getInstance().getNote(note.get_id());
        assertEquals(1, note.getAttachmentsList().size());
        // Still one attachment at the same URI: the new stroke went into the existing file rather
        // than into a new drawing.
        assertEquals(drawing.getUri(), note.getAttachmentsList().get(0).getUri());
        // The file is decoded again from the first attachment's URI, which the assert above shows
        // is unchanged.
        png = png(drawing);
        assertTrue(dark(png, w * 0.25f, h * 0.3f));
        // The old line at 30% and the new one at 90% are both in the file.
        assertTrue(dark(png, w * 0.25f, h * 0.9f));
    }

    @Test
    public void leavingStrokesAsksAndDiscardingAddsNoDrawing() {
        ActivityController<EditActivity> editor = open(EditActivity.class,
                new Intent(App.app, EditActivity.class).putExtra("edit_from", "test"));
        ((ViewGroup) editor.get().findViewById(R.id.input_helper_view)).findViewWithTag(TOOL_DRAW).performClick();
        Intent drawIntent = shadowOf(editor.get()).getNextStartedActivity();
        ActivityController<DrawActivity> draw = open(DrawActivity.class, drawIntent);
        View canvas = draw.get().findViewById(R.id.sketch_brush_view);
        // A horizontal stroke 50 px down, 10 px in from each edge.
        stroke(canvas, 10, 50, canvas.getWidth() - 10, 50);
        draw.get().onBackPressed();
        // btn_cancel discards the strokes, and the screen finishes with RESULT_CANCELED.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(draw.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(draw.get()).getResultCode());
        shadowOf(editor.get()).receiveResult(drawIntent, Activity.RESULT_CANCELED, null);
        idle(500);
        editor.get().onBackPressed();
        idle(500);
        // The editor got no drawing and nothing was typed, so no note is stored.
        assertTrue(DbHelper.getInstance().getNotesActive().isEmpty());
        File[] files = App.app.getExternalFilesDir(null).listFiles();
        // listFiles returns null when the directory does not exist, which also counts as empty.
        assertTrue(files == null || files.length == 0);
    }

    // ---- helpers

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Fails at once when the previous screen started nothing, or started something other than
        // the expected screen.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle(1000);
        return screen;
    }

    /** A finger drawn from one point to another in ten moves. */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        // All events share the down time t; the moves come 16 ms apart, and the up comes 200 ms
        // after the down.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i of 10 lies i tenths of the way along, so from x 100 to 900, move 5 is at x
            // 500.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x2, y2, 0));
        idle(100);
    }

    private static Bitmap png(Attachment attachment) throws Exception {
        // The attachment URI's path is opened as a file and decoded into a bitmap.
        try (FileInputStream in = new FileInputStream(attachment.getUri().getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static boolean dark(Bitmap bitmap, float x, float y) {
        int pixel = bitmap.getPixel((int) x, (int) y);
        // A pixel counts as dark when each of red, green and blue is below 100 of 255; a fully
        // transparent pixel has all three at 0 and also counts as dark, so the not-dark checks
        // need light pixels there.
        return Color.red(pixel) < 100 && Color.green(pixel) < 100 && Color.blue(pixel) < 100;
    }
}
