package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Holds the fragment strongly, so detaching the listener releases that reference.
 */
class SketchFragmentNewClick19 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick19(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda19(this.fragment, view);
    }
}
