package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Passes the clicked view straight through to the fragment's static handler.
 */
class SketchFragmentNewClick5 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick5(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda5(this.fragment, view);
    }
}
