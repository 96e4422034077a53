/*
 * Sends a click to SketchFragmentNew.onPenToolClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPenToolClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPenToolClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPenToolClick(this.fragment, view);
    }
}
