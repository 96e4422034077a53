package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Forwards each click and its view to the fragment, which it holds strongly.
 */
class SketchFragmentNewClick10 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick10(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda10(this.fragment, view);
    }
}
