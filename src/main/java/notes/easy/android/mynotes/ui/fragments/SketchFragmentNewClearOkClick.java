/*
 * Sends a click to SketchFragmentNew.onClearOkClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewClearOkClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClearOkClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onClearOkClick(this.fragment, view);
    }
}
