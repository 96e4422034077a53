package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Keeps just the view passed in, never a fragment reference.
 */
class SketchFragmentNewViewRunnable35 implements Runnable {
    private final View view;

    public SketchFragmentNewViewRunnable35(View view) {
        this.view = view;
    }

    public final void run() {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda35(this.view);
    }
}
