/*
 * Sends a click to SketchFragmentNew.onPenDottedClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPenDottedClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPenDottedClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPenDottedClick(this.fragment, view);
    }
}
