package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import notes.easy.android.mynotes.models.listeners.OnViewTouchedListener;

/**
 * A LinearLayout that shows each touch to its OnViewTouchedListener before the children get it;
 * the touch is never taken from them, and a child asking not to be intercepted hides nothing.
 */
public class InterceptorLinearLayout extends LinearLayout {

    private OnViewTouchedListener mOnViewTouchedListener;

    public InterceptorLinearLayout(Context context) {
        super(context);
    }

    public InterceptorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTouchedListener(OnViewTouchedListener listener) {
        mOnViewTouchedListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnViewTouchedListener != null) {
            mOnViewTouchedListener.onViewTouchOccurred(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
