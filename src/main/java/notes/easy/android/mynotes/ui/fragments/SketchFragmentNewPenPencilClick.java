/*
 * Sends a click to SketchFragmentNew.onPenPencilClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPenPencilClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPenPencilClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPenPencilClick(this.fragment, view);
    }
}
