package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Passes the clicked view through to the fragment's handler without altering it.
 */
class SketchFragmentNewClick26 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick26(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda26(this.fragment, view);
    }
}
