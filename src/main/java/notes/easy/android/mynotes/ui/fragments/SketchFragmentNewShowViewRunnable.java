/*
 * Holds only a view, with no fragment, and passes it to the static SketchFragmentNew.showView when
 * run.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewShowViewRunnable implements Runnable {
    private final View view;

    public SketchFragmentNewShowViewRunnable(View view) {
        this.view = view;
    }

    public final void run() {
        SketchFragmentNew.showView(this.view);
    }
}
