package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Holds the fragment strongly for as long as the view keeps this listener set.
 */
class SketchFragmentNewClick27 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick27(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda27(this.fragment, view);
    }
}
