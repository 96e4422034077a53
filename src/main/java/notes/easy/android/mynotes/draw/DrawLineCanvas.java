/*
 * Stamps a bitmap along smoothed quadratic curves to draw a pencil stroke, onto either a canvas
 * passed in or an offscreen ARGB_8888 bitmap that draw() later copies out. moveTo seeds the point
 * chain and must come first. Each lineTo shifts the chain and draws the curve from the midpoint of
 * the two older points, through the middle one, to the midpoint of the newest two, so the pieces
 * join smoothly. The bitmap paint must be set before the first lineTo because the stroke width is
 * read from it, and drawing overwrites that width.
 */
package notes.easy.android.mynotes.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class DrawLineCanvas implements DrawContent {
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    private Paint mBitmapPaint;

    public DrawLineCanvas() {
    }

    public DrawLineCanvas(Paint paint) {
        mBitmapPaint = new Paint(paint);
    }

    /**
     * Creates the cache on first use only; later sizes are ignored until reset replaces it.
     */
    public Canvas getCacheCanvas(int w, int h) {
        if (cacheCanvas == null) {
            createNewCanvas(w, h);
        }
        return cacheCanvas;
    }

    private void createNewCanvas(int w, int h) {
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 使用ARGB_8888格式保存图片
        cacheCanvas = new Canvas(cacheBitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            canvas.drawBitmap(cacheBitmap, 0, 0, mBitmapPaint);
        }
    }

    /**
     * Replaces the cache with a blank bitmap of the new size, dropping what was drawn.
     */
    public void reset(int w, int h) {
        createNewCanvas(w, h);
    }

    public void setBitmapPaint(Paint mBitmapPaint) {
        this.mBitmapPaint = mBitmapPaint;
    }

    DrawPoint lastLastPoint = new DrawPoint();
    DrawPoint curPoint = new DrawPoint();

    DrawPoint lastPoint = new DrawPoint();

    DrawPoint newPoint = new DrawPoint();

    DrawPoint lastDrawPoint = new DrawPoint();

    DrawPoint tempPoint1 = new DrawPoint();
    DrawPoint tempPoint2 = new DrawPoint();

    // 画笔的笔壁
    float minStrokeScale = 0.5f;

    /**
     * -1 marks that no piece has been drawn yet. The first drawPencil fills it from the paint
     * width, and afterwards it holds the width the previous piece ended with.
     */
    float pencilStroke = -1f;
    private float lastStroke = 0;
    boolean useVariableStroke = false;

    private void middle(DrawPoint dp, DrawPoint last, DrawPoint cur) {
        dp.set((last.x + cur.x) / 2, (last.y + cur.y) / 2, (last.time + cur.time) / 2);
    }

    /**
     * Subtracts scale from the paint's current stroke width, never going below 1: a width of 6
     * with scale 2 gives 4, and with scale 8 gives 1.
     */
    private float pencilSize(Paint paint, float scale) {
        float ps = paint.getStrokeWidth() - scale;
        return ps < 1 ? 1 : ps;
    }

    public void moveTo(float x, float y, long time) {
        lastLastPoint.set(x, y, time);
        curPoint.set(x, y, time);

        lastPoint.set(x, y, time);
        newPoint.set(x, y, time);
        lastDrawPoint.set(x, y, time);
    }

    public void lineTo(Canvas canvas, float x, float y, long time, Bitmap pencilBitmap) {
        newPoint.set(x, y, time);
        drawPencil(canvas, pencilBitmap, newPoint);
    }

    /**
     * Like the other lineTo, but draws into the cache bitmap, creating it at the given size on the
     * first call.
     */
    public void lineTo(float x, float y, long time, Bitmap pencilBitmap, int canvasWidth, int canvasHeight) {
        newPoint.set(x, y, time);
        drawPencil(getCacheCanvas(canvasWidth, canvasHeight), pencilBitmap, newPoint);
    }

    public void drawPencil(Canvas canvas, Bitmap pencilBitmap, DrawPoint currentP) {
        if (pencilStroke == -1) {
            pencilStroke = pencilSize(mBitmapPaint, 0);
            lastStroke = pencilStroke;
        }

        lastLastPoint.set(lastPoint);
        lastPoint.set(curPoint);
        // The new point is shifted one pixel up and left before it joins the chain.
        curPoint.set(currentP.x * 1 + -1, currentP.y * 1 + -1, currentP.time);

        float size;
        if (useVariableStroke) {
            // 按移动速度平滑笔触宽度
            float scale = curPoint.time(lastPoint) * minStrokeScale + (1 - minStrokeScale) * lastStroke;
            size = pencilSize(mBitmapPaint, scale);
            lastStroke = scale;
        } else {
            size = pencilSize(mBitmapPaint, 0);
        }

        float sw = size;

        middle(tempPoint1, lastLastPoint, lastPoint);
        middle(tempPoint2, lastPoint, curPoint);

        // The piece ramps from the previous piece's end width to this one's, so widths stay
        // continuous between calls.
        drawPencilBitmapLine(canvas, pencilBitmap, tempPoint1, lastPoint, tempPoint2, mBitmapPaint, pencilStroke, sw);
        pencilStroke = sw;
    }

    public void drawPencilBitmapLine(Canvas canvas, Bitmap bitmap, DrawPoint p0, DrawPoint p1, DrawPoint p2, Paint textPaint, float stroke0, float stroke1) {
        // Gives about 100 samples per piece, at t = 0, 0.01 and so on, by repeated float addition.
        float step = 0.01f;
        float strokeType = stroke1 - stroke0;
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        // Stamps closer than this to the previous stamp are skipped. A 90px-wide bitmap gives
        // 10px, and the 0.3 floor stops tiny bitmaps from stamping at every sample.
        float distanceFilter = Math.max(0.3f, bw / 9f);

        for (float i = 0; i < 1; i += step) {
            // Two rounds of linear interpolation give the quadratic Bezier point at t: first along
            // p0-p1 and p1-p2, then between those two results.
            float x1 = calTranslate(p0.x, p1.x, i);
            float y1 = calTranslate(p0.y, p1.y, i);
            float x2 = calTranslate(p1.x, p2.x, i);
            float y2 = calTranslate(p1.y, p2.y, i);
            float x = calTranslate(x1, x2, i);
            float y = calTranslate(y1, y2, i);

            float stroke = stroke0 + strokeType * i;

            // Sets the width on the passed paint, which keeps the last interpolated width
            // afterwards; pencilSize reads that width on the next piece.
            textPaint.setStrokeWidth(stroke);

            // t = 0 is the previous piece's end point, which that piece already covered.
            if (i != 0) {
                if (lastDrawPoint.distance(x, y) > distanceFilter) {
                    lastDrawPoint.set(x, y, 0);

                    // Scales the stamp so its width equals the stroke: stroke 12 on a 90px bitmap
                    // gives 0.133. The stamp is rotated by a random whole degree about its centre,
                    // scaled, then moved so its centre lands on (x, y).
                    float scale = stroke / bitmap.getWidth();
                    pencilMatrix.reset();
                    pencilMatrix.postRotate((int) (Math.random() * 360), bw / 2f, bh / 2f);
                    pencilMatrix.postScale(scale, scale);
                    pencilMatrix.postTranslate(x - bw / 2 * scale, y - bh / 2 * scale);
                    canvas.drawBitmap(bitmap, pencilMatrix, textPaint);
                }
            }
        }
    }

    private Matrix pencilMatrix = new Matrix();

    public float calTranslate(float from, float to, float percentage) {
        return from + (to - from) * percentage;
    }
}
