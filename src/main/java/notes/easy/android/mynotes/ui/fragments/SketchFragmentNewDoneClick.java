/*
 * Turns a click into a call to SketchFragmentNew.onDoneClick. It passes the fragment captured at
 * construction and the clicked view unchanged.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewDoneClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewDoneClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onDoneClick(this.fragment, view);
    }
}
