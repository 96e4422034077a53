package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click callbacks come on the main thread, so the fragment code runs there too.
 */
class SketchFragmentNewClick6 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick6(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda6(this.fragment, view);
    }
}
