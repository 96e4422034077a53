/*
 * Sends a click to SketchFragmentNew.onEraserToolClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewEraserToolClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewEraserToolClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onEraserToolClick(this.fragment, view);
    }
}
