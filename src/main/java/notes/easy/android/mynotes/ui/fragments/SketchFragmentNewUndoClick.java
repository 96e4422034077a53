/*
 * Turns a click into a call to SketchFragmentNew.onUndoClick. It passes the fragment captured at
 * construction and the clicked view unchanged.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewUndoClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewUndoClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onUndoClick(this.fragment, view);
    }
}
