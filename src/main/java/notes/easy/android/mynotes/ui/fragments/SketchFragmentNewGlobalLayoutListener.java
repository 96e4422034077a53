/*
 * Calls SketchFragmentNew.refitLayersIfResized on each global layout pass of the observed view
 * tree. It therefore runs again and again for as long as the listener stays registered.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.ViewTreeObserver;

class SketchFragmentNewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewGlobalLayoutListener(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onGlobalLayout() {
        SketchFragmentNew.refitLayersIfResized(this.fragment);
    }
}
