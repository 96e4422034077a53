/*
 * Sends a click to SketchFragmentNew.onPenFountainClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPenFountainClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPenFountainClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPenFountainClick(this.fragment, view);
    }
}
