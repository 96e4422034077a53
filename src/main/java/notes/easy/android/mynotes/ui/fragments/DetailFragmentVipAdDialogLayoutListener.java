/*
 * Global-layout listener that calls DetailFragment's static dismissAdDialogIfVip on each layout
 * callback; it holds no state, so one shared INSTANCE is enough.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.ViewTreeObserver;

class DetailFragmentVipAdDialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final DetailFragmentVipAdDialogLayoutListener INSTANCE = new DetailFragmentVipAdDialogLayoutListener();

    public DetailFragmentVipAdDialogLayoutListener() {
    }

    @Override
    public void onGlobalLayout() {
        DetailFragment.dismissAdDialogIfVip();
    }
}
