package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Holds only a view, so running it needs no fragment.
 */
class SketchFragmentNewViewRunnable34 implements Runnable {
    private final View view;

    public SketchFragmentNewViewRunnable34(View view) {
        this.view = view;
    }

    public final void run() {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda34(this.view);
    }
}
