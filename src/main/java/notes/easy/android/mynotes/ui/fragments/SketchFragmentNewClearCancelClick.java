/*
 * Sends a click to SketchFragmentNew.onClearCancelClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewClearCancelClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClearCancelClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onClearCancelClick(this.fragment, view);
    }
}
