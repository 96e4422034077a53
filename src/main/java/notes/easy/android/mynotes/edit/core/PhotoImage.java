package notes.easy.android.mynotes.edit.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture in the photo editor and everything put on it. Strokes, stickers and the crop rect
 * are kept in the picture's own pixels, and the turn is kept apart, so nothing is lost until
 * {@link #render()} draws the result.
 */
public class PhotoImage {

    /** Pen and highlighter strokes, oldest first; undo moves the last one to the redo list. */
    public final List<Stroke> mDoodles = new ArrayList<>();
    public final List<Stroke> mRedoDoodles = new ArrayList<>();
    final List<Stroke> mMosaics = new ArrayList<>();
    final List<Stroke> mRedoMosaics = new ArrayList<>();
    final List<Sticker> mStickers = new ArrayList<>();

    private final Bitmap bitmap;
    private final RectF clip;
    private int rotate;
    private Shader mosaicShader;

    public PhotoImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.clip = fullRect();
    }

    public RectF fullRect() {
        return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The part of the picture kept, in picture pixels. */
    public RectF getClip() {
        return new RectF(clip);
    }

    public void setClip(RectF rect) {
        if (rect.intersect(fullRect())) {
            clip.set(rect);
        }
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int degrees) {
        rotate = ((degrees % 360) + 360) % 360;
    }

    /** Whole picture, not turned. */
    public void resetClip() {
        clip.set(fullRect());
        rotate = 0;
    }

    /**
     * Maps picture pixels to the turned {@code region}, whose corner lands on 0,0;
     * {@code outSize} gets the turned region's size.
     */
    public Matrix regionMatrix(RectF region, RectF outSize) {
        Matrix m = new Matrix();
        m.setRotate(rotate);
        RectF turned = new RectF();
        m.mapRect(turned, region);
        m.postTranslate(-turned.left, -turned.top);
        outSize.set(0, 0, turned.width(), turned.height());
        return m;
    }

    public void addDoodle(Stroke stroke) {
        mDoodles.add(stroke);
        mRedoDoodles.clear();
    }

    public void addMosaic(Stroke stroke) {
        mMosaics.add(stroke);
        mRedoMosaics.clear();
    }

    /** Moves the last mosaic stroke to the redo list; false when there is none. */
    public boolean undoMosaic() {
        if (mMosaics.isEmpty()) {
            return false;
        }
        mRedoMosaics.add(mMosaics.remove(mMosaics.size() - 1));
        return true;
    }

    /** Puts back the last mosaic stroke taken back; false when there is none. */
    public boolean redoMosaic() {
        if (mRedoMosaics.isEmpty()) {
            return false;
        }
        mMosaics.add(mRedoMosaics.remove(mRedoMosaics.size() - 1));
        return true;
    }

    public void addSticker(Sticker sticker) {
        mStickers.add(sticker);
    }

    /** The topmost sticker under a point in picture pixels, or null. */
    public Sticker stickerAt(float x, float y) {
        for (int i = mStickers.size() - 1; i >= 0; i--) {
            if (mStickers.get(i).contains(x, y)) {
                return mStickers.get(i);
            }
        }
        return null;
    }

    /** Fills with the picture in coarse blocks, for mosaic strokes. */
    public Shader mosaicShader() {
        if (mosaicShader == null) {
            int cell = Math.max(8, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 48);
            int w = Math.max(1, bitmap.getWidth() / cell);
            int h = Math.max(1, bitmap.getHeight() / cell);
            Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
            mosaicShader = new BitmapShader(small, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix scale = new Matrix();
            scale.setScale(bitmap.getWidth() / (float) w, bitmap.getHeight() / (float) h);
            mosaicShader.setLocalMatrix(scale);
        }
        return mosaicShader;
    }

    /** Draws the picture, mosaic, strokes and stickers in picture pixels. */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        for (Stroke stroke : mMosaics) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        for (Stroke stroke : mDoodles) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        for (Sticker sticker : mStickers) {
            sticker.draw(canvas);
        }
    }

    /** The edited picture: the crop rect, turned, at the picture's own scale. */
    public Bitmap render() {
        RectF size = new RectF();
        Matrix m = regionMatrix(clip, size);
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(size.width())),
                Math.max(1, Math.round(size.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.concat(m);
        canvas.clipRect(clip);
        draw(canvas);
        return out;
    }

    /** A line drawn on the picture, with the paint it is drawn with. */
    public static class Stroke {
        public final Path path;
        public final Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /** A text sticker centred on x, y, turned by angle degrees, in picture pixels. */
    public static class Sticker {
        private final PhotoText text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float angle;
        float x;
        float y;

        public Sticker(PhotoText text, float x, float y, float size, float angle) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.angle = angle;
            paint.setColor(text.getColor());
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        public void moveBy(float dx, float dy) {
            x += dx;
            y += dy;
        }

        boolean contains(float px, float py) {
            float[] p = {px, py};
            Matrix back = new Matrix();
            back.setRotate(-angle, x, y);
            back.mapPoints(p);
            return Math.abs(p[0] - x) <= paint.measureText(text.getText()) / 2
                    && Math.abs(p[1] - y) <= paint.getTextSize() * 0.75f;
        }

        void draw(Canvas canvas) {
            canvas.save();
            canvas.rotate(angle, x, y);
            canvas.drawText(text.getText(), x, y + paint.getTextSize() / 3, paint);
            canvas.restore();
        }
    }
}
