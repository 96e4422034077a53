package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * The fragment is fixed at construction, so every click targets that same instance.
 */
class SketchFragmentNewClick16 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick16(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda16(this.fragment, view);
    }
}
