package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * The fragment given to the constructor is used as is, without a null check.
 */
class SketchFragmentNewClick7 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick7(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda7(this.fragment, view);
    }
}
