package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Forwards the click and the clicked view to the fragment, which it holds strongly.
 */
class SketchFragmentNewClick30 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick30(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda30(this.fragment, view);
    }
}
