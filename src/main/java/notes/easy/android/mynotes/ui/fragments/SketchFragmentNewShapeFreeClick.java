/*
 * Sends a click to SketchFragmentNew.onShapeFreeClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewShapeFreeClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewShapeFreeClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onShapeFreeClick(this.fragment, view);
    }
}
