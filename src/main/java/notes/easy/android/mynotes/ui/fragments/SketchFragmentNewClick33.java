package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Runs on the main thread, because that is where view clicks are delivered.
 */
class SketchFragmentNewClick33 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick33(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda33(this.fragment, view);
    }
}
