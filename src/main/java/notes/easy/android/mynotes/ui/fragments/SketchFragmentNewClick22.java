package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Forwards the click and its view to the fragment, which it holds strongly.
 */
class SketchFragmentNewClick22 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick22(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda22(this.fragment, view);
    }
}
