package notes.easy.android.mynotes.ui.fragments;

import android.view.ViewTreeObserver;

/**
 * Runs on every layout pass while registered; it holds nothing, so one shared INSTANCE serves.
 */
class DetailFragment$$Lambda$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final DetailFragment$$Lambda$2 INSTANCE = new DetailFragment$$Lambda$2();

    public DetailFragment$$Lambda$2() {
    }

    @Override
    public void onGlobalLayout() {
        DetailFragment.accessor$DetailFragment$lambda2();
    }
}
