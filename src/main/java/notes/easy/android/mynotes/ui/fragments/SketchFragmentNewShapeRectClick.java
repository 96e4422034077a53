/*
 * Sends a click to SketchFragmentNew.onShapeRectClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewShapeRectClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewShapeRectClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onShapeRectClick(this.fragment, view);
    }
}
