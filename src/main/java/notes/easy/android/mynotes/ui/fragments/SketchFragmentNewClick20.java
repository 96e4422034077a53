package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Each click calls the fragment again, with no debouncing of repeated taps.
 */
class SketchFragmentNewClick20 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick20(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda20(this.fragment, view);
    }
}
