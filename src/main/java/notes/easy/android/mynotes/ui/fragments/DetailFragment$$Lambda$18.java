package notes.easy.android.mynotes.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * A true result consumes the touch event, the same rule as the other touch listener.
 */
class DetailFragment$$Lambda$18 implements View.OnTouchListener {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$18(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return DetailFragment.accessor$DetailFragment$lambda18(this.fragment, view, motionEvent);
    }
}
