/*
 * Builds one path per touch, from down to up, smoothing the moves with quadratic curves, and
 * redraws it with a CLEAR paint into the given canvas after each event. The width comes from
 * setPaintWidth; until it is called the paint keeps its default stroke width.
 */
package notes.easy.android.mynotes.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

/**
 * Clears pixels along the finger's path, leaving them transparent.
 */
public class Eraser {
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private float mLastX, mLastY;

    public Eraser() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setPaintWidth(int width) {
        mPaint.setStrokeWidth(width);
    }

    /**
     * The whole path so far is cleared again on each event; clearing is idempotent, so this only
     * extends the erased area.
     */
    public void handleEraserEvent(MotionEvent event, Canvas canvas) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous touch point is the control point and the midpoint to the new point
                // is the end, so consecutive curves meet smoothly; e.g. last (0,0) and now (10,20)
                // end the curve at (5,10).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                break;
            default:
                // Other actions, such as a second finger, change neither the path nor the last
                // point, and draw nothing.
                return;
        }
        mLastX = x;
        mLastY = y;
        if (canvas != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }
}
