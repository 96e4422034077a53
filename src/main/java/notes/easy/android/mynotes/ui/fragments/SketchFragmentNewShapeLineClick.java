/*
 * Sends a click to SketchFragmentNew.onShapeLineClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewShapeLineClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewShapeLineClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onShapeLineClick(this.fragment, view);
    }
}
