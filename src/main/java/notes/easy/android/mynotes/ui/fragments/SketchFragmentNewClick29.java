package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * The target fragment is chosen once, in the constructor, and never changes.
 */
class SketchFragmentNewClick29 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick29(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda29(this.fragment, view);
    }
}
