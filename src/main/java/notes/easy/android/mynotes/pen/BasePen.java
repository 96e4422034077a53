package notes.easy.android.mynotes.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * A pen turns touch events into strokes on the host's canvas and previews the part of the stroke
 * not yet committed. The paint is the host's own object, so later changes to it reach the pen.
 */
public abstract class BasePen {
    protected Paint mPaint;
    /**
     * 0 pen, 1 eraser mode (the host then sends touches to its eraser), 2 square cap, 3 and 4
     * round cap.
     */
    protected int mType;

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    public boolean isNullPaint() {
        return mPaint == null;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Draws the preview of the stroke in progress.
     */
    public abstract void draw(Canvas canvas);

    /**
     * Handles one touch event, committing finished segments into canvas (which may be null, then
     * only the preview follows the finger).
     */
    public abstract void onTouchEvent(MotionEvent event, Canvas canvas);
}
