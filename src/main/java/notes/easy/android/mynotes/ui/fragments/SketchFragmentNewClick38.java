package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * The fragment is bound at construction, so clicks always reach that instance.
 */
class SketchFragmentNewClick38 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick38(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda38(this.fragment, view);
    }
}
