/*
 * Sends a click to SketchFragmentNew.onPicRemoveClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPicRemoveClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPicRemoveClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPicRemoveClick(this.fragment, view);
    }
}
