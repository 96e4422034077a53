package notes.easy.android.mynotes.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns the fragment's result unchanged; true consumes the touch, so the view skips its own
 * handling.
 */
class DetailFragment$$Lambda$12 implements View.OnTouchListener {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$12(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return DetailFragment.accessor$DetailFragment$lambda12(this.fragment, view, motionEvent);
    }
}
