/*
 * Forwards touch events on a view to DetailFragment.onGuideCoverTouch, along with the fragment
 * held since construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

class DetailFragmentGuideCoverTouchListener implements View.OnTouchListener {
    private final DetailFragment fragment;

    public DetailFragmentGuideCoverTouchListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A true result marks the touch as consumed, so the view itself does not handle that
        // event.
        return DetailFragment.onGuideCoverTouch(this.fragment, view, motionEvent);
    }
}
