/*
 * Turns a click into a call to SketchFragmentNew.onRedoClick. It passes the fragment captured at
 * construction and the clicked view unchanged.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewRedoClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewRedoClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onRedoClick(this.fragment, view);
    }
}
