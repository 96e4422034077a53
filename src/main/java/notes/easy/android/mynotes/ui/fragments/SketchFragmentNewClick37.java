package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Forwards every click with its view, including rapid repeats, to the fragment.
 */
class SketchFragmentNewClick37 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick37(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda37(this.fragment, view);
    }
}
