package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Passes the clicked view through unchanged to the fragment's static handler.
 */
class SketchFragmentNewClick17 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick17(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda17(this.fragment, view);
    }
}
