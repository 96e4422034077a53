/*
 * Keeps one PhotoImage as the edit model and maps between picture pixels and view pixels through
 * viewMatrix, which is rebuilt from the view size, mode and crop on every draw and touch. Touches
 * outside CLIP mode are mapped back into picture pixels, so strokes and sticker moves are stored
 * at picture scale. CLIP touches work in view pixels and convert the dragged frame back before
 * storing it as the clip. setImageBitmap must come first, since the clip, turn, undo/redo and
 * sticker methods use mImage unchecked. The listener hears of a new picture and of doodle or
 * mosaic changes, but not of stickers, turns or crops.
 */
package notes.easy.android.mynotes.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.edit.core.PhotoImage;
import notes.easy.android.mynotes.edit.core.PhotoMode;
import notes.easy.android.mynotes.edit.core.PhotoText;
import notes.easy.android.mynotes.models.listeners.OnDrawChangedListener;

/**
 * The photo editor's canvas: shows the picture fitted to the view and lets the finger draw with
 * the pen or highlighter, pixelate (mosaic), move text stickers and, in CLIP mode, drag a crop
 * frame over the whole picture. Leaving CLIP mode keeps the frame; {@link #cancelClip()} drops it.
 */
public class PhotoView extends View {

    /**
     * mFrameHandle value for dragging the whole frame; 0 to 3 are the corners top-left, top-right,
     * bottom-left, bottom-right and -1 means no handle, so parity picks the left or right edge and
     * values below 2 pick the top.
     */
    private static final int MOVE_FRAME = 4;

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Translucent black laid over the picture outside the crop frame in CLIP mode.
     */
    private final Paint dimPaint = new Paint();

    private PhotoImage mImage;
    private PhotoMode mMode = PhotoMode.NONE;
    private int mPenColor = Color.parseColor(Constants.editColorList[2]);
    private OnDrawChangedListener mDrawListener;

    /**
     * Crop and turn saved on entering CLIP mode so cancelClip can put them back.
     */
    private RectF mClipBackup;
    private int mRotateBackup;

    /**
     * Stroke being drawn; shown live by onDraw and handed to the image when the finger lifts.
     */
    private PhotoImage.Stroke mStroke;
    private PhotoImage.Sticker mSticker;
    /**
     * Corner or frame being dragged in CLIP mode, chosen on ACTION_DOWN.
     */
    private int mFrameHandle = -1;
    /**
     * Previous touch point, in picture pixels outside CLIP mode and in view pixels inside it;
     * every event updates it, so ACTION_MOVE deltas are per event.
     */
    private float mLastX;
    private float mLastY;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        dimPaint.setColor(0x99000000);
    }

    public void setDrawListener(OnDrawChangedListener listener) {
        mDrawListener = listener;
    }

    /** Starts editing a new picture; all earlier edits are dropped. */
    public void setImageBitmap(Bitmap bitmap) {
        mImage = new PhotoImage(bitmap);
        invalidate();
        drawChanged();
    }

    /** The picture and its edits; null before a picture is set. */
    public PhotoImage getmImage() {
        return mImage;
    }

    public PhotoMode getMode() {
        return mMode;
    }

    public void setMode(PhotoMode mode) {
        // Saving only on the change into CLIP keeps a repeated setMode(CLIP) from overwriting the
        // backup with an already dragged frame.
        if (mode == PhotoMode.CLIP && mMode != PhotoMode.CLIP) {
            mClipBackup = mImage.getClip();
            mRotateBackup = mImage.getRotate();
        }
        mMode = mode;
        invalidate();
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    /** Keeps the crop frame and leaves CLIP mode. */
    public void doClip() {
        if (mMode == PhotoMode.CLIP) {
            // Nothing to apply here: onClipTouch already wrote every drag into the image.
            setMode(PhotoMode.NONE);
        }
    }

    /** Puts back the crop and turn from before CLIP mode and leaves it. */
    public void cancelClip() {
        if (mMode == PhotoMode.CLIP) {
            mImage.setClip(mClipBackup);
            mImage.setRotate(mRotateBackup);
            setMode(PhotoMode.NONE);
        }
    }

    /** The whole picture, not turned. */
    public void resetClip() {
        mImage.resetClip();
        invalidate();
    }

    /** Turns the picture a quarter turn to the left. */
    public void doRotate() {
        mImage.setRotate(mImage.getRotate() - 90);
        invalidate();
    }

    public void undoDoodle() {
        if (!mImage.mDoodles.isEmpty()) {
            // Undo moves the newest doodle onto the redo list and redo moves it back, so both
            // lists behave as stacks.
            mImage.mRedoDoodles.add(mImage.mDoodles.remove(mImage.mDoodles.size() - 1));
            invalidate();
            drawChanged();
        }
    }

    public void redoDoodle() {
        if (!mImage.mRedoDoodles.isEmpty()) {
            mImage.mDoodles.add(mImage.mRedoDoodles.remove(mImage.mRedoDoodles.size() - 1));
            invalidate();
            drawChanged();
        }
    }

    /** Takes back the last mosaic stroke. */
    public void undoMosaic() {
        // undoMosaic reports whether anything changed, so a redraw and notice happen only then.
        if (mImage.undoMosaic()) {
            invalidate();
            drawChanged();
        }
    }

    /** Puts back the last mosaic stroke taken back. */
    public void redoMosaic() {
        if (mImage.redoMosaic()) {
            invalidate();
            drawChanged();
        }
    }

    /** Puts the text in the middle of the kept picture, upright on screen. */
    public void addStickerText(PhotoText text) {
        // Blank or whitespace-only text adds no sticker.
        if (text == null || text.getText().trim().isEmpty()) {
            return;
        }
        RectF clip = mImage.getClip();
        // 24sp divided by the current fit scale, so the text looks about 24sp on screen; e.g.
        // scaledDensity 3 and scale 0.5 give 144 picture pixels.
        float size = 24 * getResources().getDisplayMetrics().scaledDensity / scale();
        // Turned against the picture's rotation so it reads upright once the view turns the
        // picture.
        mImage.addSticker(new PhotoImage.Sticker(text, clip.centerX(), clip.centerY(), size, -mImage.getRotate()));
        invalidate();
    }

    /** The edited picture at its own scale, or null when there is none. */
    public Bitmap saveBitmap() {
        return mImage == null ? null : mImage.render();
    }

    private void drawChanged() {
        if (mDrawListener != null) {
            mDrawListener.onDrawChanged();
        }
    }

    /** Picture pixels to view pixels: the shown part, turned, fitted and centred. */
    private Matrix viewMatrix() {
        RectF size = new RectF();
        // In CLIP mode the whole picture is fitted so the frame can be dragged outward; otherwise
        // only the crop is. size receives the region's extent that the fit below uses.
        Matrix m = mImage.regionMatrix(mMode == PhotoMode.CLIP ? mImage.fullRect() : mImage.getClip(), size);
        float pad = 16 * density;
        // Uniform fit inside a 16dp margin, then centred; e.g. view 1080x1920 at density 3 (pad
        // 48) and region 2000x1000 give scale min(0.492, 1.824) = 0.492, drawn 984x492 at offset
        // (48, 714).
        float scale = Math.min((getWidth() - 2 * pad) / size.width(), (getHeight() - 2 * pad) / size.height());
        m.postScale(scale, scale);
        m.postTranslate((getWidth() - size.width() * scale) / 2, (getHeight() - size.height() * scale) / 2);
        return m;
    }

    private float scale() {
        // mapRadius(1) yields the fit's scale factor whatever the turn; the fallback 1 keeps
        // callers that divide by it away from zero or negative values.
        float scale = viewMatrix().mapRadius(1);
        return scale > 0 ? scale : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // viewMatrix needs a picture and a laid-out view.
        if (mImage == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix m = viewMatrix();
        canvas.save();
        canvas.concat(m);
        // Outside CLIP only the crop shows; in CLIP the whole picture is drawn and shaded outside
        // the frame below.
        if (mMode != PhotoMode.CLIP) {
            canvas.clipRect(mImage.getClip());
        }
        mImage.draw(canvas);
        // The live stroke is in picture pixels, so it is drawn under the same matrix, above the
        // image.
        if (mStroke != null) {
            canvas.drawPath(mStroke.path, mStroke.paint);
        }
        // Restored first so the shading and frame are drawn in view pixels and not clipped.
        canvas.restore();
        if (mMode == PhotoMode.CLIP) {
            RectF frame = new RectF();
            m.mapRect(frame, mImage.getClip());
            // Top and bottom bands span the full width; the side bands only run between them, so
            // no area is shaded twice.
            canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mImage == null) {
            return false;
        }
        if (mMode == PhotoMode.CLIP) {
            onClipTouch(event);
            // CLIP gestures are handled entirely in view pixels.
            return true;
        }
        Matrix inverse = new Matrix();
        // Inverse of the fit turns the touch into picture pixels; with scale 0.5 and offset (48,
        // 714), a touch at (148, 764) becomes (200, 100).
        viewMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A sticker under the finger wins over drawing; in NONE mode no stroke starts, so
                // touches can only move stickers.
                mSticker = mImage.stickerAt(p[0], p[1]);
                if (mSticker == null && mMode != PhotoMode.NONE) {
                    Path path = new Path();
                    path.moveTo(p[0], p[1]);
                    mStroke = new PhotoImage.Stroke(path, strokePaint());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSticker != null) {
                    mSticker.moveBy(p[0] - mLastX, p[1] - mLastY);
                } else if (mStroke != null) {
                    // Curves through the previous point to the midpoint, smoothing the line; last
                    // (10,10) and now (20,30) curve to (15,20).
                    mStroke.path.quadTo(mLastX, mLastY, (mLastX + p[0]) / 2, (mLastY + p[1]) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStroke != null) {
                    // Closes the half segment left by the midpoint curve, ending exactly where the
                    // finger lifted.
                    mStroke.path.lineTo(p[0], p[1]);
                    // Mosaic strokes go to their own list with their own undo; any other mode's
                    // stroke becomes a doodle.
                    if (mMode == PhotoMode.MOSAIC) {
                        mImage.addMosaic(mStroke);
                    } else {
                        mImage.addDoodle(mStroke);
                    }
                    mStroke = null;
                    drawChanged();
                }
                mSticker = null;
                break;
            default:
                break;
        }
        // Stored in picture pixels for the next event's delta.
        mLastX = p[0];
        mLastY = p[1];
        invalidate();
        return true;
    }

    /** The paint for a new stroke in the current mode, its width fixed on screen. */
    private Paint strokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Widths are divided by the fit scale so they stay constant on screen; 4dp at density 3 is
        // 12 view pixels, which at scale 0.5 is 24 picture pixels.
        float scale = scale();
        if (mMode == PhotoMode.MOSAIC) {
            // The stroke paints with the shader from mosaicShader instead of a colour.
            paint.setShader(mImage.mosaicShader());
            paint.setStrokeWidth(24 * density / scale);
        } else if (mMode == PhotoMode.MARKPEN) {
            paint.setColor(mPenColor);
            // Alpha set after setColor, because setColor also replaces the alpha.
            paint.setAlpha(0x66);
            paint.setStrokeWidth(16 * density / scale);
        } else {
            paint.setColor(mPenColor);
            paint.setStrokeWidth(4 * density / scale);
        }
        return paint;
    }

    /** Drags a corner of the crop frame, or the whole frame, inside the shown picture. */
    private void onClipTouch(MotionEvent event) {
        Matrix m = viewMatrix();
        RectF frame = new RectF();
        RectF bounds = new RectF();
        m.mapRect(frame, mImage.getClip());
        // Bounds are the whole picture in view pixels, the limit for every drag.
        m.mapRect(bounds, mImage.fullRect());
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFrameHandle = -1;
            float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                    {frame.left, frame.bottom}, {frame.right, frame.bottom}};
            for (int i = 0; i < corners.length; i++) {
                // A corner within 32dp catches the touch; the loop does not break, so when a small
                // frame puts several corners in reach the last one listed wins.
                if (Math.hypot(x - corners[i][0], y - corners[i][1]) < 32 * density) {
                    mFrameHandle = i;
                }
            }
            // Inside the frame but away from corners drags the whole frame.
            if (mFrameHandle < 0 && frame.contains(x, y)) {
                mFrameHandle = MOVE_FRAME;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mFrameHandle >= 0) {
            // The frame never gets smaller than 48dp on a side.
            float min = 48 * density;
            if (mFrameHandle == MOVE_FRAME) {
                // The move is clamped so the frame stays inside the picture; with frame.left 100,
                // bounds.left 50 and a drag of -80, dx becomes -50.
                float dx = Math.max(bounds.left - frame.left, Math.min(bounds.right - frame.right, x - mLastX));
                float dy = Math.max(bounds.top - frame.top, Math.min(bounds.bottom - frame.bottom, y - mLastY));
                frame.offset(dx, dy);
            } else {
                if (mFrameHandle % 2 == 0) {
                    // Left edge lies between the picture's edge and 48dp left of the right edge;
                    // the other three edges are clamped the same way.
                    frame.left = Math.max(bounds.left, Math.min(x, frame.right - min));
                } else {
                    frame.right = Math.min(bounds.right, Math.max(x, frame.left + min));
                }
                if (mFrameHandle < 2) {
                    frame.top = Math.max(bounds.top, Math.min(y, frame.bottom - min));
                } else {
                    frame.bottom = Math.min(bounds.bottom, Math.max(y, frame.top + min));
                }
            }
            Matrix inverse = new Matrix();
            m.invert(inverse);
            // Converted back to picture pixels before storing, since the clip is kept at picture
            // scale.
            inverse.mapRect(frame);
            mImage.setClip(frame);
            invalidate();
        }
        // Updated on every event, including DOWN, so the first MOVE measures from the touch point.
        mLastX = x;
        mLastY = y;
    }
}
