package notes.easy.android.mynotes.widget.scrollpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the centred item is the selected one. Dragging moves the wheel, a
 * fling keeps it turning, and it always comes to rest on an item, which is then reported to the
 * OnSelectedListener. The wheel stops at the first and the last item.
 */
public abstract class ScrollPickerView<T> extends View {

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView<?> scrollPickerView, int position);

        void onFling(boolean isFling);
    }

    private static final int VISIBLE_ITEMS = 5;

    private List<T> mData = new ArrayList<>();
    private int mSelected;
    /** How far the wheel is turned past the selected item, in pixels; down is positive. */
    private float mOffset;
    private int mItemHeight;

    private final Scroller mScroller;
    private int mLastScrollerY;
    private boolean mFlinging;
    private boolean mSettling;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchY;
    private final int mMinFlingVelocity;
    private OnSelectedListener mListener;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Draws one item centred at centerY. distance is how far it is from the middle, in items: 0
     * for the selected item at rest, 1 for its neighbours.
     */
    protected abstract void drawItem(Canvas canvas, T item, float centerY, float distance);

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public T getSelectedItem() {
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selects position; with animate the wheel turns there, otherwise it jumps. Either way the
     * listener hears of the item once the wheel rests.
     */
    public void setSelectedPosition(int position, boolean animate) {
        if (mData.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        mFlinging = false;
        if (animate && mItemHeight > 0) {
            startSettle((mSelected - position) * mItemHeight - mOffset);
        } else {
            mSelected = position;
            mOffset = 0;
            notifySelected();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemHeight = h / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItemHeight == 0) {
            return;
        }
        float middle = getHeight() / 2f;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float centerY = middle + i * mItemHeight + mOffset;
            drawItem(canvas, mData.get(index), centerY, Math.abs(centerY - middle) / mItemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty() || mItemHeight == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mSettling = false;
                if (mFlinging) {
                    mFlinging = false;
                    notifyFling(false);
                }
                mLastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                turnBy(event.getY() - mLastTouchY);
                mLastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mFlinging = true;
                    mLastScrollerY = 0;
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    notifyFling(true);
                    invalidate();
                } else {
                    startSettle(-mOffset);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!mFlinging && !mSettling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            turnBy(y - mLastScrollerY);
            mLastScrollerY = y;
        }
        if (!mScroller.isFinished()) {
            invalidate();
        } else if (mFlinging) {
            mFlinging = false;
            notifyFling(false);
            startSettle(-mOffset);
        } else {
            mSettling = false;
            mOffset = 0;
            notifySelected();
        }
    }

    /** Turns the wheel to rest dy pixels further. */
    private void startSettle(float dy) {
        mSettling = true;
        mLastScrollerY = 0;
        mScroller.startScroll(0, 0, 0, Math.round(dy), 250);
        invalidate();
    }

    /** Moves the wheel by dy pixels, stepping the selection each time an item passes the middle. */
    private void turnBy(float dy) {
        mOffset += dy;
        while (mOffset > mItemHeight / 2f && mSelected > 0) {
            mSelected--;
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2f && mSelected < mData.size() - 1) {
            mSelected++;
            mOffset += mItemHeight;
        }
        // Past either end the wheel holds at the end item.
        if ((mSelected == 0 && mOffset > 0) || (mSelected == mData.size() - 1 && mOffset < 0)) {
            mOffset = 0;
        }
        invalidate();
    }

    private void notifySelected() {
        if (mListener != null && !mData.isEmpty()) {
            mListener.onSelected(this, mSelected);
        }
    }

    private void notifyFling(boolean fling) {
        if (mListener != null) {
            mListener.onFling(fling);
        }
    }
}
