/*
 * Sends a click to SketchFragmentNew.onPictureToolClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPictureToolClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPictureToolClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPictureToolClick(this.fragment, view);
    }
}
