/*
 * Forwards each touch event a view receives to DetailFragment.onTouchBelowText, along with the
 * fragment captured at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

class DetailFragmentBelowTextTouchListener implements View.OnTouchListener {
    private final DetailFragment fragment;

    public DetailFragmentBelowTextTouchListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Android treats a true result as consumed, and then skips the view's own onTouchEvent for
        // that event.
        return DetailFragment.onTouchBelowText(this.fragment, view, motionEvent);
    }
}
