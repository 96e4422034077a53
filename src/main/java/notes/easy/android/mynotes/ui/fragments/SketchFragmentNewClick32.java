package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * The fragment reference is final, so every click goes to one instance.
 */
class SketchFragmentNewClick32 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick32(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda32(this.fragment, view);
    }
}
