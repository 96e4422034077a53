package notes.easy.android.mynotes.pen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo/redo history of canvas snapshots. addBitmap stores a copy after each stroke; undo and redo
 * copy the previous or next snapshot back into the canvas bitmap.
 */
public class StepOperator {
    /**
     * A full-screen snapshot takes several MB, so only the latest ones are kept; once the oldest
     * is dropped, undo stops at the oldest kept one.
     */
    private static final int MAX_STEPS = 10;

    private final List<Bitmap> mSteps = new ArrayList<>();
    private int mCurrent = -1;

    public void addBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (copy == null) {
            return;
        }
        // A new step replaces the steps that were undone.
        while (mSteps.size() > mCurrent + 1) {
            mSteps.remove(mSteps.size() - 1).recycle();
        }
        mSteps.add(copy);
        if (mSteps.size() > MAX_STEPS) {
            mSteps.remove(0).recycle();
        }
        mCurrent = mSteps.size() - 1;
    }

    public boolean currentIsFirst() {
        return mCurrent <= 0;
    }

    public boolean currentIsLast() {
        return mCurrent >= mSteps.size() - 1;
    }

    public void undo(Bitmap target) {
        if (!currentIsFirst()) {
            restore(--mCurrent, target);
        }
    }

    public void redo(Bitmap target) {
        if (!currentIsLast()) {
            restore(++mCurrent, target);
        }
    }

    public void reset() {
        freeBitmaps();
    }

    public void freeBitmaps() {
        for (Bitmap step : mSteps) {
            step.recycle();
        }
        mSteps.clear();
        mCurrent = -1;
    }

    private void restore(int index, Bitmap target) {
        if (target == null || target.isRecycled()) {
            return;
        }
        target.eraseColor(Color.TRANSPARENT);
        new Canvas(target).drawBitmap(mSteps.get(index), 0, 0, null);
    }
}
