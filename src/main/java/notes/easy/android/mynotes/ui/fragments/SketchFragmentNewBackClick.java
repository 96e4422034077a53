/*
 * Turns a click into a call to SketchFragmentNew.onBackClick. It passes the fragment captured at
 * construction and the clicked view unchanged.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewBackClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewBackClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onBackClick(this.fragment, view);
    }
}
