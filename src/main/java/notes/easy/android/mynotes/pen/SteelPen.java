package notes.easy.android.mynotes.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * Fountain-style pen: the line thins as the finger speeds up and thickens as it slows down.
 * Segments are smoothed through the midpoints of the touch points and drawn straight into the
 * canvas; only the last half segment, up to the finger, is left for draw() to preview.
 */
public class SteelPen extends BasePen {
    /**
     * Width share at full speed, and the speed (px per ms) at which it is reached.
     */
    private static final float MIN_WIDTH_SCALE = 0.4f;
    private static final float FULL_SPEED = 3f;

    private final Paint mStrokePaint = new Paint();
    private final Path mSegment = new Path();
    private boolean mDrawing;
    private float mLastX, mLastY, mMidX, mMidY, mWidth;
    private long mLastTime;

    @Override
    public void onTouchEvent(MotionEvent event, Canvas canvas) {
        if (mPaint == null || mType == 1) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrawing = true;
                mLastX = mMidX = x;
                mLastY = mMidY = y;
                mLastTime = event.getEventTime();
                mWidth = mPaint.getStrokeWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDrawing) {
                    break;
                }
                mWidth = nextWidth(x, y, event.getEventTime());
                float midX = (mLastX + x) / 2;
                float midY = (mLastY + y) / 2;
                mSegment.reset();
                mSegment.moveTo(mMidX, mMidY);
                mSegment.quadTo(mLastX, mLastY, midX, midY);
                stroke(canvas, mSegment);
                mMidX = midX;
                mMidY = midY;
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mDrawing) {
                    mLastX = x;
                    mLastY = y;
                    stroke(canvas, tail());
                }
                mDrawing = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                // A second finger means zooming, so the stroke ends where it is.
                mDrawing = false;
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawing && mPaint != null) {
            stroke(canvas, tail());
        }
    }

    /**
     * Drops the stroke in progress.
     */
    public void clear() {
        mDrawing = false;
        mSegment.reset();
    }

    private Path tail() {
        mSegment.reset();
        mSegment.moveTo(mMidX, mMidY);
        mSegment.lineTo(mLastX, mLastY);
        return mSegment;
    }

    private void stroke(Canvas canvas, Path path) {
        if (canvas == null) {
            return;
        }
        mStrokePaint.set(mPaint);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mWidth);
        canvas.drawPath(path, mStrokePaint);
    }

    /**
     * Square and round caps (types 2 and 3) keep the paint's width. Otherwise the width eases
     * toward a target set by the speed since the last point, e.g. at half of FULL_SPEED the target
     * is 70% of the paint width.
     */
    private float nextWidth(float x, float y, long time) {
        float base = mPaint.getStrokeWidth();
        if (mType == 2 || mType == 3) {
            return base;
        }
        float distance = (float) Math.hypot(x - mLastX, y - mLastY);
        float speed = distance / Math.max(time - mLastTime, 1);
        mLastTime = time;
        float target = base * (1 - (1 - MIN_WIDTH_SCALE) * Math.min(speed / FULL_SPEED, 1));
        return mWidth * 0.7f + target * 0.3f;
    }
}
