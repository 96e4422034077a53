/*
 * Turns a click into a call to SketchFragmentNew.onClearClick. It passes the fragment captured at
 * construction and the clicked view unchanged.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewClearClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClearClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onClearClick(this.fragment, view);
    }
}
