/*
 * Sends a click to SketchFragmentNew.onColorToolClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewColorToolClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewColorToolClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onColorToolClick(this.fragment, view);
    }
}
