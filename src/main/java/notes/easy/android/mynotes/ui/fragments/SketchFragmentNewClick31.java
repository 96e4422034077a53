package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Keeps the fragment reachable while the view retains this listener.
 */
class SketchFragmentNewClick31 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick31(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda31(this.fragment, view);
    }
}
