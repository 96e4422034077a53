/*
 * Sends a click to SketchFragmentNew.onPicCloseClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPicCloseClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPicCloseClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPicCloseClick(this.fragment, view);
    }
}
