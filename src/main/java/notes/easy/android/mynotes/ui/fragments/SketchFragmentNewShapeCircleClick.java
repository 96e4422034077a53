/*
 * Sends a click to SketchFragmentNew.onShapeCircleClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewShapeCircleClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewShapeCircleClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onShapeCircleClick(this.fragment, view);
    }
}
