package notes.easy.android.mynotes.models.listeners;

import android.view.MotionEvent;

/**
 * Sees every touch event that reaches an intercepting layout, before its children do.
 */
public interface OnViewTouchedListener {

    void onViewTouchOccurred(MotionEvent ev);
}
