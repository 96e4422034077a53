/*
 * Sends a click to SketchFragmentNew.onPenSolidClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPenSolidClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPenSolidClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPenSolidClick(this.fragment, view);
    }
}
