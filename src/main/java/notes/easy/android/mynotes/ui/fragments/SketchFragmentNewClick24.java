package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * The fragment reference is final, so one listener can never switch fragments.
 */
class SketchFragmentNewClick24 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick24(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda24(this.fragment, view);
    }
}
