package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * The fragment passed in is used as given, with no null check before the call.
 */
class SketchFragmentNewClick21 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick21(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda21(this.fragment, view);
    }
}
