package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click callbacks run on the main thread, and so does the forwarded fragment code.
 */
class SketchFragmentNewClick25 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick25(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda25(this.fragment, view);
    }
}
