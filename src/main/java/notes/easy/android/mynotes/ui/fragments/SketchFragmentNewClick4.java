package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Holds the fragment strongly while a view keeps this click listener set.
 */
class SketchFragmentNewClick4 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick4(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda4(this.fragment, view);
    }
}
