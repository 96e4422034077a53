package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click callbacks arrive on the main thread, so the fragment code runs there.
 */
class SketchFragmentNewClick18 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick18(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda18(this.fragment, view);
    }
}
