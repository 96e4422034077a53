package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Keeps the fragment reachable for as long as a view holds this listener.
 */
class SketchFragmentNewClick15 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick15(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda15(this.fragment, view);
    }
}
