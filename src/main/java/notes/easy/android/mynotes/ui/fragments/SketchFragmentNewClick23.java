package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Keeps the fragment alive while any view still references this listener.
 */
class SketchFragmentNewClick23 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick23(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda23(this.fragment, view);
    }
}
