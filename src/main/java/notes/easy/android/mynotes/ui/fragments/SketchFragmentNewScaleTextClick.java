/*
 * Sends a click to SketchFragmentNew.resetZoom. It passes the fragment captured at construction
 * and the clicked view, unchanged, as the two arguments.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewScaleTextClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewScaleTextClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.resetZoom(this.fragment, view);
    }
}
