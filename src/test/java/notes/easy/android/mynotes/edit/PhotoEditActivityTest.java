/*
 * Runs PhotoEditActivity under Robolectric with native graphics, so bitmaps are really drawn.
 * openPicture writes a bitmap as a PNG into the app's files folder, marks the user as a buyer,
 * opens the editor with its uri in IMAGE_URI and waits until the view is in crop mode. Tests then
 * click tool buttons and send synthetic drags to mImgView. done presses Done and decodes the file
 * named in the edit_images result. The decoded pixels are checked for rotation, crop size, mosaic,
 * undo and redo, and text sticker colour.
 */
package notes.easy.android.mynotes.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import easynotes.notes.notepad.notebook.privatenotes.note.R;
import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.edit.core.PhotoMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static cache; each test has other app folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens a white 200x100 PNG from the app's files and waits for the editor's crop mode. */
    private PhotoEditActivity openWhitePicture() throws Exception {
        // 200 wide by 100 high: the sizes the rotation and crop assertions reason from.
        Bitmap white = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        return openPicture(white);
    }

    private PhotoEditActivity openPicture(Bitmap white) throws Exception {
        // Marked mounted so the external files folder, where done reads the saved picture, is
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Photo editing is a paid tool: a free user is asked to upgrade first.
        App.userConfig.setHasBuyed(true);
        File png = new File(App.getAppContext().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(App.getAppContext(), PhotoEditActivity.class)
                .putExtra("IMAGE_URI", Uri.fromFile(png));
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        // One second of main-looper time lets the picture load and the editor settle before its
        // mode is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PhotoMode.CLIP, activity.mImgView.getMode());
        return activity;
    }

    /** Presses Done and reads back the picture handed over as edit_images. */
    private Bitmap done(PhotoEditActivity activity) throws Exception {
        activity.findViewById(R.id.tv_done).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only the uri's last path segment is used, resolved against the external files folder, so
        // the saved file must lie directly in that folder.
        Uri saved = shadow.getResultIntent().getParcelableExtra("edit_images");
        assertNotNull(saved);
        try (FileInputStream in = new FileInputStream(new File(activity.getExternalFilesDir(null), saved.getLastPathSegment()))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // A down, a move to the midpoint, a move to the end and an up, 10 ms apart, make one
        // complete gesture; the doodle test counts it as a single stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void rotatedDoodledPictureIsSavedAsEditImages() throws Exception {
        PhotoEditActivity activity = openWhitePicture();
        activity.findViewById(R.id.ib_clip_rotate).performClick();
        activity.findViewById(R.id.pen_view).performClick();
        View canvas = activity.mImgView;
        // A drag 80 view pixels tall, straight down through the centre of the view.
        drag(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f - 40, canvas.getWidth() / 2f, canvas.getHeight() / 2f + 40);
        assertEquals(1, activity.mImgView.getmImage().mDoodles.size());

        Bitmap result = done(activity);
        // A quarter turn: the 200x100 picture comes back 100x200, with the red pen line down it.
        assertEquals(100, result.getWidth());
        assertEquals(200, result.getHeight());
        // After the turn the picture is 100x200, with its centre at (50, 100) where the stroke
        // crosses. Red above 180 with green below 140 is the pen colour, and a corner green above
        // 240 shows the background stayed white.
        int mid = result.getPixel(50, 100);
        assertTrue(Color.red(mid) > 180 && Color.green(mid) < 140);
        int corner = result.getPixel(5, 5);
        assertTrue(Color.green(corner) > 240);
    }

    @Test
    public void draggedCropFrameCutsTheSavedPicture() throws Exception {
        PhotoEditActivity activity = openWhitePicture();
        View canvas = activity.mImgView;
        // The crop frame starts on the whole picture, fitted inside the view's 16dp padding.
        float pad = 16 * canvas.getResources().getDisplayMetrics().density;
        // Worked example: for a 1080x1920 view at density 3, pad is 48 and scale is min(984/200,
        // 1824/100) = 4.92, so left is 48 and top is (1920 - 492) / 2 = 714.
        float scale = Math.min((canvas.getWidth() - 2 * pad) / 200, (canvas.getHeight() - 2 * pad) / 100);
        float left = (canvas.getWidth() - 200 * scale) / 2;
        float top = (canvas.getHeight() - 100 * scale) / 2;
        // Drags the frame's top-left corner to the picture point (100, 50), leaving the
        // lower-right quarter of 100x50 picture pixels.
        drag(canvas, left, top, left + 100 * scale, top + 50 * scale);

        Bitmap result = done(activity);
        // A tolerance of one pixel absorbs rounding when view coordinates map back to picture
        // pixels.
        assertEquals(100, result.getWidth(), 1);
        assertEquals(50, result.getHeight(), 1);
    }

    /** Black and white stripes, one pixel wide: a mosaic makes neighbours alike. */
    private static Bitmap stripes() {
        Bitmap stripes = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // Even columns black, odd columns white, so neighbours in a row differ by 255 in
                // each channel until a mosaic blends them.
                stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return stripes;
    }

    @Test
    public void mosaicTakenBackIsPutBackByRedo() throws Exception {
        PhotoEditActivity activity = openPicture(stripes());
        activity.findViewById(R.id.rb_mosaic).performClick();
        View canvas = activity.mImgView;
        // With the mosaic tool, a 120-view-pixel horizontal drag through the centre of the view.
        drag(canvas, canvas.getWidth() / 2f - 60, canvas.getHeight() / 2f, canvas.getWidth() / 2f + 60, canvas.getHeight() / 2f);
        activity.findViewById(R.id.btn_undo).performClick();
        activity.findViewById(R.id.btn_redo).performClick();

        Bitmap result = done(activity);
        // Neighbours at (60, 50) and (61, 50) differ by under 60 in red only if the mosaic is
        // present. Had undo removed it for good, they would differ by 255.
        assertTrue(Math.abs(Color.red(result.getPixel(60, 50)) - Color.red(result.getPixel(61, 50))) < 60);
    }

    @Test
    public void textStickerAndMosaicAreDrawnIntoTheSavedPicture() throws Exception {
        PhotoEditActivity activity = openPicture(stripes());
        activity.findViewById(R.id.rb_mosaic).performClick();
        View canvas = activity.mImgView;
        drag(canvas, canvas.getWidth() / 2f - 60, canvas.getHeight() / 2f, canvas.getWidth() / 2f + 60, canvas.getHeight() / 2f);
        // The text button opens a dialog; the test takes the EditText as the first child of the
        // content's root and the confirming view as its last child.
        activity.findViewById(R.id.btn_text).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup panel = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.EditText) panel.getChildAt(0)).setText("Hello");
        panel.getChildAt(panel.getChildCount() - 1).performClick();

        Bitmap result = done(activity);
        assertEquals(200, result.getWidth());
        // Away from the stroke the stripes stay; under it the blocks are even.
        assertTrue(Math.abs(Color.red(result.getPixel(100, 5)) - Color.red(result.getPixel(101, 5))) > 200);
        assertTrue(Math.abs(Color.red(result.getPixel(60, 50)) - Color.red(result.getPixel(61, 50))) < 60);
        // The sticker's letters in the pen colour sit in the middle.
        int coloured = 0;
        // Index 2 of editColorList is the colour the sticker text is expected in. A pixel counts
        // as ink when its three channel differences from it sum to under 60.
        int ink = Color.parseColor(notes.easy.android.mynotes.constant.Constants.editColorList[2]);
        // Scans a 60x30 box, x 70 to 129 and y 35 to 64, around the centre of the 200x100 picture.
        for (int x = 70; x < 130; x++) {
            for (int y = 35; y < 65; y++) {
                int p = result.getPixel(x, y);
                coloured += Math.abs(Color.red(p) - Color.red(ink)) + Math.abs(Color.green(p) - Color.green(ink))
                        + Math.abs(Color.blue(p) - Color.blue(ink)) < 60 ? 1 : 0;
            }
        }
        // More than 10 of those 1800 pixels in the ink colour shows that letters were drawn.
        assertTrue(coloured > 10);
    }
}
