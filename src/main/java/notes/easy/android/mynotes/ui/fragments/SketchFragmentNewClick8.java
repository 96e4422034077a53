package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Keeps the fragment reachable for as long as the view holds this listener.
 */
class SketchFragmentNewClick8 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick8(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda8(this.fragment, view);
    }
}
