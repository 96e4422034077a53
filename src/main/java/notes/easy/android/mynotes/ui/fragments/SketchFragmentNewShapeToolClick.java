/*
 * Sends a click to SketchFragmentNew.onShapeToolClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewShapeToolClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewShapeToolClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onShapeToolClick(this.fragment, view);
    }
}
