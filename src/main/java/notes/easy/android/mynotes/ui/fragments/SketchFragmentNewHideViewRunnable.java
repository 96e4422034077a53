/*
 * Holds only a view, with no fragment, and passes it to the static SketchFragmentNew.hideView when
 * run.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewHideViewRunnable implements Runnable {
    private final View view;

    public SketchFragmentNewHideViewRunnable(View view) {
        this.view = view;
    }

    public final void run() {
        SketchFragmentNew.hideView(this.view);
    }
}
